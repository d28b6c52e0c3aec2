/*
 * Signs and verifies strings with SHA1withRSA, taking keys as Base64 text. sign decodes a PKCS#8
 * private key, signs the UTF-8 bytes of the content and returns the signature in Base64.
 * verifySign decodes an X.509 public key and the Base64 signature and checks them against the
 * UTF-8 content. The two private helpers do the raw Signature work and swallow every exception.
 */
package com.valvabex.pluginboard.portals;

import com.valvabex.pluginboard.tools.commons.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SignUtils {

    public static final String ALGORITHM = "RSA";

    /**
     * Returns null when any step throws, for example for a key that does not match the algorithm.
     */
    private static byte[] signBytes(byte[] dataByte, PrivateKey privateKey) {
        byte[] signed = null;
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);

            signature.update(dataByte);

            signed = signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signed;
    }

    /**
     * Returns null, not false, when initialization or verification throws.
     */
    private static Boolean verifyBytes(byte[] dataByte, byte[] signByte, PublicKey publicKey) {
        Boolean verify = null;
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);

            signature.update(dataByte);

            verify = signature.verify(signByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verify;
    }

    /**
     * Returns "" when key decoding or key generation throws.
     */
    public static String sign(String content, String privateStr) {
        String result = "";
        try {
            byte[] bytes = Base64.decodeBase64(privateStr);

            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            Charset utf8 = Charset.forName("UTF-8");
            // Both sides encode as UTF-8, so a signature over non-ASCII text verifies only if the
            // verifier uses the same encoding.
            byte[] signed = signBytes(content.getBytes(utf8), privateKey);

            result = Base64.encodeBase64String(signed);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Boolean verifySign(String sign, String orgContent, String publickeyString) {
        // Stays false when key or signature decoding fails. A null from verifyBytes is passed
        // through, so callers can see true, false or null.
        Boolean verifyResult = false;
        try {
            byte[] bytes = Base64.decodeBase64(publickeyString);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            Charset utf8 = Charset.forName("UTF-8");

            verifyResult = verifyBytes(orgContent.getBytes(utf8),
                    Base64.decodeBase64(sign), publicKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifyResult;
    }
}
