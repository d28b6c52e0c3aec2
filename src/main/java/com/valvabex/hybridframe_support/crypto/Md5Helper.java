package com.valvabex.hybridframe_support.crypto;

/**
 * Reader of the protected digests in a plugin's md5.list. Their encoding is not known from the
 * code that calls it, so no value is read: each one is refused, and the caller reports the list as
 * broken.
 */
public class Md5Helper {

    public String parseMd5(String value) {
        throw new IllegalArgumentException("unsupported md5 entry");
    }
}
