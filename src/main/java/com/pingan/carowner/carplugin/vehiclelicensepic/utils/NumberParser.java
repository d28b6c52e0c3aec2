/*
 * Parses text as a long; for null or non-numeric input it returns Integer.MIN_VALUE, the same
 * value a real "-2147483648" gives.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.utils;

public class NumberParser {

    public static long parseLong(String num) {
        try {
            return Long.parseLong(num);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }
}
