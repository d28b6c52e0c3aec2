/*
 * Static helpers that convert between byte arrays, hex text and Base64 text, using lowercase hex
 * digits and the standard Base64 alphabet.
 */
package com.valvabex.crypto;

public class Codec {

    public static char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Reads two hex digits for each output byte, so the input is expected to have even length;
     * "0aff" gives {0x0a, 0xff}.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF lets negative bytes index the table: byte -1 becomes 255, written
            // as "ff".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String hexToBase64(String h) {
        StringBuilder b64 = new StringBuilder();
        int i = 0;

        // Each group of three hex digits is 12 bits, which fills exactly two Base64 characters:
        // "abc" is 2748, giving indices 42 and 60, so "q8", which the padding below turns into
        // "q8==".
        while (i + 3 <= h.length()) {
            int c = Integer.parseInt(h.substring(i, i + 3), 16);
            b64.append(base64Alphabet[c >> 6]).append(base64Alphabet[c & 63]);
            i += 3;
        }
        // A leftover single digit (4 bits) is shifted up into a 6-bit index; two leftover digits
        // (8 bits) give a high 6-bit index, and their low 2 bits are shifted into a second index.
        if (i + 1 == h.length()) {
            int c = Integer.parseInt(h.substring(i, i + 1), 16);
            b64.append(base64Alphabet[c << 2]);
        } else if (i + 2 == h.length()) {
            int c = Integer.parseInt(h.substring(i, i + 2), 16);
            b64.append(base64Alphabet[c >> 2]).append(base64Alphabet[(c & 3) << 4]);
        }
        // Pads with '=' until the length is a multiple of four.
        while ((b64.length() & 3) > 0) {
            b64.append('=');
        }

        return b64.toString();
    }

    public static String stringToHex(String str) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Splits the code point into a high and a low hex digit, so '5' (53) becomes "35";
            // only code points below 256 fit this two-digit form.
            int n = str.codePointAt(i);
            int n2 = n % 16;
            n = (n - n2) / 16;
            result.append("0123456789abcdef".substring(n, n + 1));
            result.append("");
            result.append("0123456789abcdef".substring(n2, n2 + 1));
        }
        return result.toString();
    }

}
