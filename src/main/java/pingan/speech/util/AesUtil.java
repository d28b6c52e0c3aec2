package pingan.speech.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of UTF-8 text, Base64 encoded. The key is the shared setting that
 * PAKey.aesKey() reads. null stays null; a key or text that doesn't fit throws IllegalStateException.
 */
public class AesUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP)), UTF8);
    }

    private static byte[] run(int mode, String key, byte[] input) {
        if (key == null) {
            throw new IllegalStateException("the speech AES key setting is not set");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException("AES failed", e);
        }
    }
}
