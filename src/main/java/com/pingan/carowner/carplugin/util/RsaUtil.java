/*
 * RSA public-key encryption of text. loadPublicKey turns a Base64 X.509 key string into an
 * RSAPublicKey. encrypt converts the text to UTF-8 bytes and runs cryptBlocks, which cuts the
 * bytes into chunks small enough for PKCS#1 padding and joins the ciphertext blocks. The result is
 * returned as URL-safe Base64 with no line breaks.
 */
package com.pingan.carowner.carplugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
    /**
     * 使用指定的公钥加密字符串
     *
     * @param str       待加密的字符串
     * @param publicKey 要使用的公钥
     * @return 加密后的字符串
     */
    public static String encrypt(String str, RSAPublicKey publicKey) {
        try {
            // A new Cipher is created on each call. Any failure, including a null string or key,
            // is rethrown as a RuntimeException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] s = str.getBytes("UTF-8");

            // The block size comes from the key's modulus length in bits, for example 1024 for a
            // 1024-bit key.
            byte[] cryptograph = cryptBlocks(cipher, Cipher.ENCRYPT_MODE, s, publicKey.getModulus().bitLength());

            return Base64.encodeToString(cryptograph,Base64.URL_SAFE|Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException("加密字符串时遇到异常", e);
        }
    }
    /**
     * 从字符串中加载公钥
     *
     * @param publicKeyString
     * 公钥数据字符串
     * @throws NoSuchAlgorithmException
     * 加载公钥时产生的异常
     * @throws InvalidKeySpecException
     * 加载公钥时产生的异常
     */
    public static RSAPublicKey loadPublicKey(String publicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Decodes the standard Base64 alphabet into the DER bytes of the X.509 key.
        byte[] x509EncodedKeySpec = Base64.decode(publicKeyString, Base64.DEFAULT);

        KeySpec spec = new X509EncodedKeySpec(x509EncodedKeySpec);

        RSAPublicKey pubicKey = (RSAPublicKey) keyFactory.generatePublic(spec);
        return pubicKey;

    }

    /**
     * 分批加解密
     *
     * @param cipher
     *            加解密的Cipher
     * @param opmode
     *            加解密模式
     * @param datas
     *            需要加解密的数据
     * @param keySize
     *            密钥的模的位数
     * @return 加解密后的数据
     */
    private static byte[] cryptBlocks(Cipher cipher, int opmode,
                                      byte[] datas, int keySize) {
        // For example, 1024 bits gives 128 bytes. For encryption, the 11 bytes of PKCS#1 v1.5
        // padding are subtracted, leaving 117-byte plaintext chunks. Each chunk encrypts to 128
        // bytes.
        int blocks = keySize / 8; // 这里的blocks是加解密的分段
        if (opmode != Cipher.DECRYPT_MODE) {
            blocks -= 11; //这是RSA填充方式的需要
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int total = datas.length;
        int offset = 0;
        int i = 0;
        try {
            // Each doFinal call encrypts one chunk on its own. For example, 300 bytes become
            // chunks of 117, 117 and 66 bytes, which give 384 bytes of output.
            while (total > offset) {
                byte[] bt;
                if (total - offset > blocks) {
                    bt = cipher.doFinal(datas, offset, blocks);
                } else {
                    bt = cipher.doFinal(datas, offset, total - offset);
                }
                baos.write(bt, 0, bt.length);
                i++;
                // The offset is recomputed from the chunk count instead of being advanced by the
                // number of bytes consumed.
                offset = i * blocks;
            }
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为["
                    + blocks + "]的数据时发生异常", e);
        }
        byte[] resultDatas = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultDatas;
    }


}
