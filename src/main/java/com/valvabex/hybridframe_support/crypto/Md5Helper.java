package com.valvabex.hybridframe_support.crypto;

import java.util.Locale;

/**
 * Reads a digest of a plugin's md5.list ("path=digest" lines). The list's form, shared with the
 * stand-in server, is the plain hex MD5 of the file; it is read in the upper case that
 * PreferenceUtil.fileMd5 gives. A value that is not 32 hex digits is refused.
 */
public class Md5Helper {

    public String parseMd5(String value) {
        String md5 = value == null ? "" : value.trim();
        if (!md5.matches("[0-9a-fA-F]{32}")) {
            throw new IllegalArgumentException("not an md5: " + value);
        }
        return md5.toUpperCase(Locale.US);
    }
}
