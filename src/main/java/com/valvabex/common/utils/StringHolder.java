package com.valvabex.common.utils;

/**
 * Holds a shared string value.
 */
public class StringHolder {
    /**
     * Mutable static shared by all callers, with no synchronization.
     */
    public static String value;
}
