/*
 * Turns a string into bytes according to the chosen EncryptionType, handing DES, AES and BASE64 to
 * their codec classes and otherwise taking the string's own bytes.
 */
package com.app.core.crypto;

/**
 * 字符串编码器
 */
public class StringEncoder {
    public enum EncryptionType {
        AES, BASE64, DES, NO_ENCRYPT
    }

    public static byte[] encode(EncryptionType type, String data){
        byte[] dataBytes = null;
        switch (type) {
            case DES:
                dataBytes = com.app.core.util.codec.DesCodec.encrypt(data);
                break;
            case AES:
                dataBytes = com.app.core.util.codec.AesCodec.encrypt(data);
                break;
            case BASE64:
                dataBytes = com.app.core.util.codec.Base64Codec.encode(data).getBytes();
                break;
            // NO_ENCRYPT lands here and uses the platform default charset; a null type throws
            // NullPointerException at the switch instead.
            default:
                dataBytes = data.getBytes();
                break;
        }

        return dataBytes;
    }
}
