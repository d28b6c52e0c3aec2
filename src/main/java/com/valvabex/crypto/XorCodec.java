/*
 * Masks byte arrays with an eight-entry key, which is chosen by the app environment when the class
 * loads. A four-byte trailer is derived from the XOR of all bytes. Encoding appends this trailer.
 * Decoding returns null when the recomputed trailer, written as hex, differs from the given
 * checkKey.
 */
package com.valvabex.crypto;

import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;

public class XorCodec {
    
    private static final int[] XOR_KEY = ConfigManager.getInstance().getAppEnv() == Env.PRD ? new int[] { 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00 } : new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

    public static byte[] xorEncode(byte[]input) {
        if (input == null) {
            return null;
        } else {
            int bodyLen = input.length;
            // The four extra bytes hold the checksum trailer.
            int outLen = bodyLen + 4;
            byte[] output = null;
            byte ck = 0;
            try {
                output = new byte[outLen];
                for (int i = 0; i < bodyLen; ++i) {
                    // The key repeats every eight bytes, and ck accumulates the XOR of the
                    // unmasked input: for input {1, 2, 3}, ck is 0, so the trailer equals the
                    // first four key entries.
                    output[i] = (byte) (input[i] ^ XOR_KEY[i % 8]);
                    ck ^= input[i];
                }
                output[bodyLen] = (byte) (XOR_KEY[0] ^ ck);
                output[bodyLen + 1] = (byte) (XOR_KEY[1] ^ ck);
                output[bodyLen + 2] = (byte) (XOR_KEY[2] ^ ck);
                output[bodyLen + 3] = (byte) (XOR_KEY[3] ^ ck);
            } catch (Exception e) {
                output = null;
            }
            return output;
        }
    }

    public static byte[] xorDecode(byte[]input,String checkKey) {
        if (input == null || input.length < 4) {
            return null;
        } else {
            int inLen = input.length;
            byte buf[] = null;
            byte ck = 0;
            try {
                buf = new byte[inLen];

                // All inLen bytes are unmasked by position with the repeating key and folded into
                // ck, and all of them are returned.
                for (int i = 0; i < inLen; i++) {
                    buf[i] = (byte) ((input[i] ^ XOR_KEY[i % 8]));
                    ck ^= buf[i];
                }
                byte checkBuf[] = {
                        (byte) (XOR_KEY[0] ^ ck), (byte) (XOR_KEY[1] ^ ck), (byte) (XOR_KEY[2] ^ ck),
                        (byte) (XOR_KEY[3] ^ ck)
                };
                // The check bytes become uppercase hex and are compared ignoring case, so checkKey
                // may use either case; a mismatch or an exception yields null.
                String original = toHex(checkBuf);
                if (!original.equalsIgnoreCase(checkKey)) {
                    buf = null;
                }
            } catch (Exception e) {
                buf = null;
            }
            return buf;
        }
    }

    public static String toHex(byte[] buf) {
        return buf != null && buf.length > 0 ? buf2Hex(buf, 0, buf.length) : null;
    }

    private static String buf2Hex(byte[] buf, int nBegin, int nLen) {
        StringBuilder sb = new StringBuilder();
        String tmp;
        for (int k = 0; k < nLen; ++k) {
            // toHexString of a negative byte gives eight digits, such as "ffffff80" for -128; the
            // "00" prefix and the last two characters keep exactly two digits, so 5 becomes "05".
            tmp = "00" + Integer.toHexString(buf[(nBegin + k)]);
            sb.append(tmp.substring(tmp.length() - 2));
        }
        return sb.toString().toUpperCase();
    }
}
