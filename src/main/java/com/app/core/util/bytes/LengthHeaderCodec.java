package com.app.core.util.bytes;

/**
 * The 4-byte length header written before each record (big-endian).
 */
public class LengthHeaderCodec {

    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
