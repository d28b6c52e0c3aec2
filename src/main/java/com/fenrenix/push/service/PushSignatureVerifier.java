package com.fenrenix.push.service;

import android.content.Context;
import android.util.Base64;

import com.fenrenix.push.entity.EncryptedKeyStore;
import com.fenrenix.push.util.PushConfig;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * Checks the server's RSA signature ("sig") over title + content + app key. The algorithm and the
 * AES key of the stored public key are settings shared with the server (manifest meta-data
 * MPUSH_SIGN_ALGORITHM, MPUSH_DECRYPT_KEY).
 */
public class PushSignatureVerifier {
	public static final String SIGN_ALGORITHM = AesCrypto.decodeBase64(PushConfig.getMeta(null, "MPUSH_SIGN_ALGORITHM"));
	public static String decryptKey = AesCrypto.decodeBase64(PushConfig.getMeta(null, "MPUSH_DECRYPT_KEY"));

	public static boolean verifySignature(Context ctx, String data, String sig) {
		try {
			byte[] pubBytes = Base64.decode(
					EncryptedKeyStore.getEncryptedKey(ctx), Base64.DEFAULT);
			byte[] pubBytesDec = AesCrypto.decrypt(decryptKey, pubBytes);
			String pubKey = new String(pubBytesDec);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKeyObj = keyFactory.generatePublic(new X509EncodedKeySpec(
					Base64.decode(pubKey, Base64.DEFAULT)));
			Signature sigChecker = Signature.getInstance(SIGN_ALGORITHM);
			sigChecker.initVerify(pubKeyObj);
			sigChecker.update(data.getBytes());
			return sigChecker.verify(Base64.decode(sig, Base64.DEFAULT));
		} catch (Exception ignored) {
		}
		return false;
	}

	public static boolean verifyMessage(Context ctx, String msg) {
		try {
			JSONObject baseJson = new JSONObject(msg);
			String title = baseJson.optString("title");
			String content = baseJson.optString("content");
			String sig = baseJson.optString("sig");
			return verifySignature(ctx, title + content + PushConfig.getAppKey(ctx), sig);
		} catch (Exception ignored) {
		}
		return false;
	}
}
