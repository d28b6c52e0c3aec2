package com.valvabex.crypto;

/**
 * RC4 stream cipher over hex text, keyed by a hex key. The key stream continues across calls, so
 * CredentialEncryptor's first call over 512 zero bytes drops the start of the stream.
 */
class HexStreamCipher {

    private final int[] s = new int[256];
    private int i;
    private int j;

    HexStreamCipher(String hexKey) {
        byte[] key = Codec.hexToBytes(hexKey);
        for (int k = 0; k < 256; k++) {
            s[k] = k;
        }
        for (int k = 0, m = 0; k < 256; k++) {
            m = (m + s[k] + (key[k % key.length] & 0xff)) & 0xff;
            swap(k, m);
        }
    }

    private void swap(int a, int b) {
        int t = s[a];
        s[a] = s[b];
        s[b] = t;
    }

    String encrypt(String hex) {
        byte[] data = Codec.hexToBytes(hex);
        for (int k = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            swap(i, j);
            data[k] ^= (byte) s[(s[i] + s[j]) & 0xff];
        }
        return Codec.bytesToHex(data);
    }
}
