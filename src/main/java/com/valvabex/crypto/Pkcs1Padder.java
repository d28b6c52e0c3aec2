/*
 * Builds PKCS#1 v1.5 encryption blocks of blockSize bytes: a zero byte, a 2, non-zero random
 * padding, a zero separator, and then the data, right-aligned at the end of the block.
 */
package com.valvabex.crypto;

import java.security.SecureRandom;

public class Pkcs1Padder {

    private int randomPos = -1;

    private final int blockSize;
    private SecureRandom random;
    private int maxDataLength;

    public Pkcs1Padder(int blockSize, SecureRandom random) {
        this.blockSize = blockSize;
        this.random = random;
        // Eleven bytes are reserved for the three fixed bytes plus at least eight padding bytes.
        maxDataLength = blockSize - 11;
    }

    public int getMaxDataLength() {
        return maxDataLength;
    }

    public byte[] pad(byte[] bytes, int srcOffset, int srcLen) {
        byte data[] = copyRange(bytes, srcOffset, srcLen);
        if (data != null) {
            return pkcs1Pad(data);
        }
        return null;
    }

    /**
     * Returns null when the range runs past the array, and returns the array itself when the range
     * covers all of it.
     */
    private byte[] copyRange(byte[] data, int srcOffset, int srcLen) {
        if (srcOffset + srcLen > data.length) {
            return null;
        }

        if (srcOffset == 0 && srcLen == data.length) {
            return data;
        }

        byte[] b = new byte[srcLen];
        System.arraycopy(data, srcOffset, b, 0, srcLen);
        return b;
    }

    /**
     * Reads from the end of a 64-byte buffer toward the start and refills it when randomPos drops
     * below zero; zeros are skipped, so no padding byte equals the separator value.
     */
    private int nextNonZeroByte(byte[] randomBytes) {
        int b;
        do {
            if (randomPos < 0) {
                random.nextBytes(randomBytes);
                randomPos = randomBytes.length - 1;
            }
            b = (randomBytes[randomPos--] & 0xff);
        } while (b == 0);
        return b;
    }

    private byte[] pkcs1Pad(byte[] bytes) {

        byte[] padded = new byte[blockSize];
        System.arraycopy(bytes, 0, padded, blockSize - bytes.length, bytes.length);

        // idx counts the padding bytes. With blockSize 128 and 10 data bytes, 115 bytes fill
        // positions 2 to 116. Position 117 stays zero from array creation and acts as the
        // separator, and the data occupies 118 to 127.
        int idx = blockSize - 3 - bytes.length;
        padded[0] = (byte) 0;
        padded[1] = (byte) 2;

        byte[] randomBytes = new byte[64];
        // Resetting randomPos makes the first draw fill the new buffer.
        randomPos = -1;

        while (idx > 0) {
            int randomByte = nextNonZeroByte(randomBytes);
            padded[blockSize - bytes.length - 1 - idx] = (byte) randomByte;
            idx--;
        }
        return padded;
    }

}
