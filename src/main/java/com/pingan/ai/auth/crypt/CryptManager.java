package com.pingan.ai.auth.crypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The licence's crypto: AES (ECB, PKCS5) with a 128-bit key made by MD5 of the key text, Base64 coded.
 * encrypt seals the machine code for the licence server with the app key and package name; decrypt
 * opens a licence field with the licence's own key.
 */
public class CryptManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CryptManager instance;

    public static synchronized CryptManager getInstance(Context context) {
        if (instance == null) {
            instance = new CryptManager();
        }
        return instance;
    }

    public String encrypt(String text, String appKey, String packageName) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, appKey + packageName).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public String decrypt(String key, String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8)), "AES"));
        return cipher;
    }
}
