package com.app.core.util.codec;

public class AesCodec {

    /** AES of data's UTF-8 bytes, with the 16-byte key of the setting smt.codec.aes.key. */
    public static byte[] encrypt(String data) {
        return CipherCodec.encrypt("AES", "smt.codec.aes.key", data);
    }
}
