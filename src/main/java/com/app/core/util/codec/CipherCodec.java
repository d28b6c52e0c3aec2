package com.app.core.util.codec;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared by DesCodec and AesCodec. The key is a setting shared with whoever decrypts (a system
 * property); without it, encryption fails.
 */
class CipherCodec {

    static byte[] encrypt(String algorithm, String keyProperty, String data) {
        String key = System.getProperty(keyProperty);
        if (key == null) {
            throw new IllegalStateException("setting " + keyProperty + " is not set");
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), algorithm));
            return cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " encryption failed", e);
        }
    }
}
