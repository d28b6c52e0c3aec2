/*
 * Encrypts and decrypts byte arrays with AES, using a key hashed from the caller's string plus a
 * salt. The transformation, salt and IV length come from Base64 manifest settings read once when
 * the class loads. encrypt draws a fresh random IV for each call and puts it in front of the
 * ciphertext, and decrypt splits that same layout apart, so both sides need the same settings and
 * key string.
 */
package com.fenrenix.push.service;

import android.util.Base64;

import com.fenrenix.push.util.PushConfig;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes对称加密、解密类
 * Salt, transformation and IV (its length) are settings: the Base64 manifest meta-data MPUSH_AES_*.
 */
public class AesCrypto {
	/**
	 * If the setting is absent this is null, and the string concatenation in deriveKey then
	 * appends the text "null".
	 */
	private static final String keySalt = decodeBase64(PushConfig.getMeta(null, "MPUSH_AES_SALT"));

	private static final String transformation = decodeBase64(PushConfig.getMeta(null, "MPUSH_AES_TRANSFORMATION"));

	/**
	 * Only the length of this array is used: it sizes the random IV in encrypt and the prefix that
	 * decrypt strips off.
	 */
	private static final byte[] iv = decodeBase64Bytes(PushConfig.getMeta(null, "MPUSH_AES_IV"));

	public static String decodeBase64(String base64String) {
		if (base64String == null) {
			return null;
		}
		return new String(Base64.decode(base64String.getBytes(), Base64.NO_WRAP));
	}

	public static byte[] decodeBase64Bytes(String base64String) {
		if (base64String == null) {
			return null;
		}
		return Base64.decode(base64String.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * 对原始key进行处理生成AES算法的Key。
	 * 
	 * @param key
	 *            原始key。
	 * @return SecretKeySpec Key。
	 * @throws NoSuchAlgorithmException 
	 * @throws UnsupportedEncodingException 
	 */
	private static SecretKeySpec deriveKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] derivedKey = null;
		// The key bytes are whatever digestBytes returns for key plus salt. AES takes only 16, 24
		// or 32 byte keys, so cipher.init fails for any other digest length.
		derivedKey = PushConfig.digestBytes(key + keySalt);
		SecretKeySpec keySpecification = new SecretKeySpec(derivedKey, "AES");
		return keySpecification;
	}

	/**
	 * key 加密key
	 * src 源字节数组
	 */
	public static byte[] encrypt(String key, byte[] src) throws GeneralSecurityException {
		try {
			SecretKeySpec keySpecification = deriveKey(key);
			byte[] encryptedData;
			byte[] ivData = new byte[iv.length];
			// Because the IV is new on each call, encrypting the same data twice gives different
			// output.
			new SecureRandom().nextBytes(ivData);
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, keySpecification, new IvParameterSpec(ivData));
			encryptedData = cipher.doFinal(src);
			// The output is the IV followed by the ciphertext: a 16-byte IV and 32 ciphertext
			// bytes give 48 bytes, with the IV in positions 0 to 15.
			byte[] cmsData = new byte[encryptedData.length + ivData.length];
			System.arraycopy(ivData, 0, cmsData, 0, ivData.length);
			System.arraycopy(encryptedData, 0, cmsData, ivData.length, encryptedData.length);
			return cmsData;
		}catch (UnsupportedEncodingException e) {
			// Wrapped so that callers only have to handle GeneralSecurityException.
			throw new GeneralSecurityException(e);
		}
	}

	/**
	 * key 解密key
	 * src 源字节数组
	 */
	public static byte[] decrypt(String key, byte[] src) throws GeneralSecurityException {
		try {
			SecretKeySpec keySpecification = deriveKey(key);
			byte[] encryptedData;
			Cipher cipher = null;
			// Input must be longer than the IV. Anything shorter, or an IV with no ciphertext
			// after it, is rejected with an unchecked RuntimeException instead of a
			// GeneralSecurityException.
			if (src.length > iv.length) {
				byte[] ivData = new byte[iv.length];
				System.arraycopy(src, 0, ivData, 0, ivData.length);
				encryptedData = new byte[src.length - iv.length];
				System.arraycopy(src, ivData.length, encryptedData, 0, encryptedData.length);
				cipher = Cipher.getInstance(transformation);
				cipher.init(Cipher.DECRYPT_MODE, keySpecification, new IvParameterSpec(ivData));
			} else {
				throw new RuntimeException("");
			}
			return cipher.doFinal(encryptedData);
		}catch (UnsupportedEncodingException e) {
			throw new GeneralSecurityException(e);
		}
	}
}
