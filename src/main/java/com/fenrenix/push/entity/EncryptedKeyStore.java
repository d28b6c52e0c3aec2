package com.fenrenix.push.entity;

import android.content.Context;

import com.fenrenix.push.util.PushConfig;

/**
 * The server's signing public key as the app carries it: Base64 of its AES encryption
 * (AesCrypto, key PushSignatureVerifier.decryptKey), from the manifest meta-data MPUSH_PUBLIC_KEY.
 */
public class EncryptedKeyStore {
    public static String getEncryptedKey(Context context) {
        return PushConfig.getMeta(context, "MPUSH_PUBLIC_KEY");
    }
}
