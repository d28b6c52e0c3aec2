package com.valvabex.pluginboard.tools;

import com.valvabex.pluginboard.tools.commons.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES encryption helper.
 */
public class DesEncrypter {

    /**
     * Encrypt data with DESede and return Base64 output.
     *
     * @param data Plain text.
     * @param key UTF-8 key (left-padded with zeros to 24 bytes when shorter).
     * @return Base64-encoded ciphertext or null on failure.
     */
    public static String encrypt(String data, String key) {
        String result = null;
        try {
            // DESedeKeySpec reads only the first 24 bytes, so key bytes past 24 are ignored rather
            // than rejected.
            DESedeKeySpec keySpec = new DESedeKeySpec(toKeyBytes(key));
            // Plain "DESede" uses the provider's default mode and padding, so the decrypting side
            // must use the same transformation name.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(keySpec));
            result = Base64.encodeBase64String(cipher.doFinal(data.getBytes("UTF8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] toKeyBytes(String key) {
        byte[] keyBytes;
        try {
            byte[] raw = key.getBytes("UTF8");
            if (raw.length >= 24) {
                keyBytes = raw;
            } else {
                keyBytes = new byte[24];
                // Shorter keys are right-aligned: a 3-byte key fills indexes 21 to 23 and indexes
                // 0 to 20 stay zero.
                System.arraycopy(raw, 0, keyBytes, 24 - raw.length, raw.length);
            }
        } catch (Throwable th) {
            // The failure escapes unchanged, and encrypt's catch turns it into a null result.
            throw rethrow(th);
        }
        return keyBytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
