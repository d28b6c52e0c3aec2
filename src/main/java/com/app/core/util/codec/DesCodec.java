package com.app.core.util.codec;

public class DesCodec {

    /** DES of data's UTF-8 bytes, with the 8-byte key of the setting smt.codec.des.key. */
    public static byte[] encrypt(String data) {
        return CipherCodec.encrypt("DES", "smt.codec.des.key", data);
    }
}
