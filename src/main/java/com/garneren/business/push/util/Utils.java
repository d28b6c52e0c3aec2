package com.garneren.business.push.util;

import org.apache.commons.codec.digest.DigestUtils;

public class Utils {
    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String MD5_Hex(String text) {
        return DigestUtils.md5Hex(text);
    }
}
