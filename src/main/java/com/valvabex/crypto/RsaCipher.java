/*
 * Performs raw RSA encryption of one PKCS#1-padded block. init must be called first to set the key
 * and size the input buffer. Each encrypt call then buffers the bytes and pads them with
 * Pkcs1Padder. It raises the result to the exponent modulo the modulus and returns a block as long
 * as the modulus.
 */
package com.valvabex.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

class RsaCipher {

    private BigInteger modulus;
    private BigInteger exponent;

    private byte[] buffer;
    private int position;
    private Pkcs1Padder padder;

    void init(BigInteger mod, BigInteger exp, SecureRandom random) {
        modulus = mod;
        exponent = exp;

        position = 0;
        padder = new Pkcs1Padder(byteLength(modulus), random);
        int maxDataLen = padder.getMaxDataLength();
        buffer = new byte[maxDataLen];
    }

    private void appendInput(byte[] bytes, int inferLen, int inLen) {
        if (inLen == 0 || bytes == null) {
            return;
        }
        if (position + inLen > buffer.length) {
            // Moving position past the buffer makes the padder's range check fail, so encrypt
            // returns null for input longer than the maximum data length.
            position = buffer.length + 1;
            return;
        }
        System.arraycopy(bytes, inferLen, buffer, position, inLen);
        position += inLen;
    }

    public byte[] encrypt(byte[] bytes) {
        appendInput(bytes, 0, bytes.length);
        try {
            byte[] data = padder.pad(buffer, 0, position);
            if (data == null) {
                return null;
            }
            BigInteger input = new BigInteger(1, data);
            BigInteger result = input.modPow(exponent, modulus);
            return toPaddedBytes(result, byteLength(modulus));
        } finally {
            // Resetting in finally clears the buffered length even when padding fails, so each
            // call starts empty.
            position = 0;
        }
    }

    private int byteLength(BigInteger bi) {
        // Addition binds tighter than the shift, so this is the bit length rounded up to whole
        // bytes: 1024 bits give 128.
        return bi.bitLength() + 7 >> 3;
    }

    private byte[] toPaddedBytes(BigInteger value, int length) {
        byte[] encoded = value.toByteArray();
        if (encoded.length == length) {
            return encoded;
        }

        int n;

        byte[] out = new byte[length];
        int srcOffset = 0;
        int destOffset = 0;
        // toByteArray uses two's complement and adds a leading zero byte when the top bit is set;
        // that byte is dropped here, while shorter results are right-aligned behind leading zeros.
        if ((encoded.length == length + 1) && (0 == encoded[0])) {
            n = length;
            srcOffset++;
        } else {
            n = encoded.length;
            destOffset = length - n;
        }
        System.arraycopy(encoded, srcOffset, out, destOffset, n);
        return out;
    }

}
