/*
 * Encrypts a credential in two layers. The text is RSA-encrypted with one public key, prefixed
 * with cts and a colon, then encrypted with HexStreamCipher under a random 16-character key. That
 * key is in turn RSA-encrypted with a second public key. Both keys arrive as hex strings whose
 * surrounding marker bytes are cut away, and the exponent is fixed at 0x010001. The result is
 * Base64 of two length-prefixed hex sections: the wrapped key first, then the ciphertext.
 */
package com.valvabex.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

public class CredentialEncryptor {
    private static byte[] rsaEncrypt(String clearText, BigInteger modulus, BigInteger exponent) {
        byte[] encryptedBytes = null;
        try {
            SecureRandom rand = new SecureRandom();
            RsaCipher cipher = new RsaCipher();
            cipher.init(modulus, exponent, rand);
            // getBytes uses the platform default charset; on any exception the stack trace is
            // printed and null is returned, which bytesToHex turns into an empty string.
            encryptedBytes = cipher.encrypt(clearText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedBytes;
    }

    private static String stripPublicKeyHeader(String keyString) {
        String strKeyString = keyString;

        // The modulus is the text before the last exponent marker, with the leading marker removed
        // only when the key starts with it; when there is no exponent marker after position 0, the
        // key is returned unchanged.
        int posMod = keyString.indexOf("30818902818100");
        int posExp = keyString.lastIndexOf("0203010001");

        if (posExp > 0) {
            strKeyString = keyString.substring(0, posExp);
            if (posMod == 0) {
                strKeyString = strKeyString.substring("30818902818100".length());
            }
        }
        return strKeyString;
    }

    private static String randomHex(int leng) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[leng];
        for (int i = 0; i < leng; i++) {
            bytes[i] = 0;
        }
        random.nextBytes(bytes);
        String str = Codec.bytesToHex(bytes);
        // Left-pads to 16 hex characters, which only matters for fewer than 8 bytes; randomHex(8)
        // and randomHex(12) already return 16 and 24 characters.
        while (str.length() < 16)
            str = "0" + str;

        return str;
    }

    private static String encodeLength(int length) {
        // Writes the decimal digits as hex character codes, then pads with zero bytes to 16 hex
        // characters: 140 becomes "313430", then "3134300000000000".
        StringBuilder str = new StringBuilder(Codec.stringToHex(length + ""));

        while (str.length() < 16)
            str.append("00");

        return str.toString();
    }

    public static String encrypt(String clearText, String cts, String publicKey, String publicKeyPlus) {
        String keyString = stripPublicKeyHeader(publicKey);
        String keyStringPlus = stripPublicKeyHeader(publicKeyPlus);

        BigInteger modulus = new BigInteger(keyString, 16);
        BigInteger exponent = new BigInteger("010001", 16);

        clearText = Codec.bytesToHex(rsaEncrypt(clearText, modulus, exponent));
        clearText = Codec.stringToHex(cts + ":" + clearText);

        // Gives 16 hex characters; the cipher key is built from their character codes in hex,
        // which is 32 hex digits.
        String aesKey = randomHex(8);
        HexStreamCipher aesKeyEncrypt = new HexStreamCipher(Codec.stringToHex(aesKey));

        // run the cipher over 512 zero bytes first and discard the output
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 512; i++) {
            sb.append("00");
        }
        aesKeyEncrypt.encrypt(sb.toString());

        clearText = aesKeyEncrypt.encrypt(clearText);

        modulus = new BigInteger(keyStringPlus, 16);

        aesKey = Codec.bytesToHex(rsaEncrypt(aesKey, modulus, exponent));

        String reverKey = "";
        // Reverses the byte order of the wrapped key, so "a1b2c3" becomes "c3b2a1".
        for (int i = 0; i < aesKey.length(); i += 2) {
            String t = aesKey.substring(i, i + 2);
            reverKey = t + reverKey;
        }

        // Prepends 12 random bytes and appends a zero byte; the length prefix then counts bytes,
        // which is half the hex length.
        reverKey = randomHex(12) + reverKey + "00";
        String hexLen = encodeLength(reverKey.length() / 2);
        String bigInt = hexLen + reverKey;

        hexLen = encodeLength(clearText.length() / 2);
        String salt = hexLen + clearText;

        return Codec.hexToBase64(bigInt + salt);
    }
}
