/*
 * Converts between String and byte[] using CodecCharsets.DEFAULT_CHARSET, passing null through as
 * null in both directions instead of throwing.
 */
package com.valvabex.pluginboard.tools.commons;

import java.nio.charset.Charset;

public class ByteStrings {
    /**
     * The private overloads take the charset explicitly and hold the null check shared by the
     * public methods.
     */
    private static byte[] toBytes(String string, Charset charset) {
        if (string == null) {
            return null;
        }
        return string.getBytes(charset);
    }

    /**
     * 使用默认字符集转bytes
     */
    public static byte[] toBytes(String string) {
        return toBytes(string, CodecCharsets.DEFAULT_CHARSET);
    }

    private static String fromBytes(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * 使用默认字符集转String
     */
    public static String fromBytes(byte[] bytes) {
        return fromBytes(bytes, CodecCharsets.DEFAULT_CHARSET);
    }
}
