package com.app.core.util;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Whether an identifier is made of hex digits and dashes only (a UUID's alphabet) and is not
     * all zeros.
     */
    public static boolean isValidFormat(String id) {
        return id != null && id.matches("[0-9a-fA-F-]+") && id.matches(".*[1-9a-fA-F].*");
    }
}
