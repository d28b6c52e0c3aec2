/*
 * Builds the signed query string that the Portals signature callback returns. buildParams collects
 * an ordered map from PafConfig, the plugin id, a GMT+8 timestamp and the prefixed mid.
 * buildSignedQuery joins the values with "&" and signs that text with the Base64 PKCS#8 RSA key
 * held in MERCHANT_CRYPT_KEY. It then appends the result as a final sign parameter.
 */
package com.garneren.lib.pay.paf.request;

import android.text.TextUtils;

import com.valvabex.pluginboard.tools.commons.Base64;
import com.garneren.lib.pay.paf.PafConfig;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SignUtils {

    private final static String TAG = SignUtils.class.getSimpleName();

    /**
     * Computes SHA1withRSA over the given bytes; any failure is printed and null is returned
     * instead of a signature.
     */
    private static byte[] signBytes(byte[] bytesToSign, PrivateKey key) {
        byte[] signedBytes = null;
        try {
            Signature sign = Signature.getInstance("SHA1withRSA");
            sign.initSign(key);
            sign.update(bytesToSign);
            signedBytes = sign.sign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signedBytes;
    }

    /**
     * Decodes the Base64 PKCS#8 key, signs the UTF-8 bytes of content and Base64-encodes the
     * result; an exception thrown in this method is printed and leaves the empty string.
     */
    private static String sign(String content, String privateKey) {
        String charset = "UTF-8";
        String signature = "";
        try {
            byte[] keyBytes = Base64.decodeBase64(privateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            byte[] signedBytes = signBytes(content.getBytes(Charset.forName(charset)), key);
            signature = Base64.encodeBase64String(signedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * The signed text holds values only, in map order, while the query holds key=value pairs. For
     * {a=1, b=2} the signed text is "1&2" and the result is "a=1&b=2&sign=<sig>". It returns null
     * for a null or empty map or an empty key.
     */
    private static String buildSignedQuery(Map<String, String> params, String privateKey) {
        if (params == null || params.size() == 0 || TextUtils.isEmpty(privateKey)) {
            return null;
        }
        StringBuilder signedContent = new StringBuilder();
        StringBuilder query = new StringBuilder();

        int size = params.size();
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            signedContent.append(value);
            // index advances only when a separator is added, so the last value gets no trailing
            // "&".
            if (index < size - 1) {
                signedContent.append("&");
                index += 1;
            }

            query.append(key);
            query.append("=");
            query.append(value);
            query.append("&");
        }

        String signature = sign(signedContent.toString(), privateKey);
        query.append("sign");
        query.append("=");
        query.append(signature);

        return query.toString();
    }


    /**
     * The product_id argument becomes plugin_id; the product_id entry comes from
     * PafConfig.PRODUCT_ID.
     */
    private static Map<String, String> buildParams(String product_id, String mid) {
        // LinkedHashMap keeps insertion order, which fixes the order of both the signed text and
        // the query, so moving a put changes the signature.
        Map<String, String> coder_params = new LinkedHashMap<>();
        coder_params.put("state", PafConfig.STATE);
        coder_params.put("redirect_url", PafConfig.REDIRECT_URL);
        coder_params.put("product_id", PafConfig.PRODUCT_ID);
        coder_params.put("merchant_no", PafConfig.MERCHANT_NO);
        coder_params.put("app_id", PafConfig.APP_ID);
        coder_params.put("scope", PafConfig.SCOPE);
        coder_params.put("plugin_id", product_id);

        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(currentTimeGmt8());
        coder_params.put("timestamp", dateStr);
        // A null mid gives an empty value; otherwise FRONT_TEXT is prefixed, as assembleMid does
        // in PafLauncher.
        coder_params.put("mid", null != mid ? (PafConfig.FRONT_TEXT + mid) : "");

        coder_params.put("uid", PafConfig.UID);
        coder_params.put("real_name", PafConfig.REAL_NAME);
        coder_params.put("identity_type", PafConfig.IDENTITY_TYPE);
        coder_params.put("identity_number", PafConfig.IDENTITY_NUMBER);
        coder_params.put("", "");
        coder_params.put("sign_type", PafConfig.SIGN_TYPE);
        return coder_params;
    }

    /**
     * 取得格林威治8时区时间
     */
    private static Date currentTimeGmt8() {
        // Shifts the instant by the GMT+8 offset minus the device offset, so formatting in the
        // default zone shows GMT+8 wall time. A UTC device adds 8 hours; a GMT+8 device adds
        // nothing.
        long time = new Date().getTime();
        long timeOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        long timez = TimeZone.getTimeZone("GMT+8").getRawOffset();
        Date date = new Date(time - timeOffset + timez);

        return date;
    }

    /**
     * Returns null while MERCHANT_CRYPT_KEY is empty, for example before initPafWithSign supplies
     * it.
     */
    public static String createSignedParams(String product_id, String mid) {
        Map<String, String> pafParams = buildParams(product_id, mid);
        String pafQuery = buildSignedQuery(pafParams, PafConfig.MERCHANT_CRYPT_KEY);
        return pafQuery;
    }

}
