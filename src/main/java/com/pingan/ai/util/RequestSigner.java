/*
 * Signs a request by building a canonical request string, hashing it with SHA-256, and taking an
 * HMAC-SHA256 of that hex hash under the secret key. The canonical form is the method, the URI,
 * the query, four required headers sorted by lowercase name, the list of those names, and the
 * SHA-256 of the body, separated by newlines.
 */
package com.pingan.ai.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class RequestSigner {

    public static String sign(String method, String requestUri,
                              Map<String,String> headers,
                              String secretKey, String queryString, String paramString) {
        // canonical request: method, uri, query, sorted signed headers, their names, body hash
        String canonicalRequestString = method + "\n";
        canonicalRequestString += requestUri + "\n";
        // An empty query still adds a blank line, so the layout of the lines stays fixed.
        if (queryString.equals("")) {
            canonicalRequestString += "\n";
        } else {
            canonicalRequestString += queryString + "\n";
        }

        // TreeMap sorts the lowercased names, so the order of headers in the input map never
        // changes the result.
        Map<String,String> managedHeadsMap = new TreeMap<String,String>();
        Set<String> setKey = headers.keySet();
        for (String key : setKey) {
            if (key.equalsIgnoreCase("x-appid") || key.equalsIgnoreCase("x-timestamp") ||
                    key.equalsIgnoreCase("x-deviceid") || key.equalsIgnoreCase("content-type")) {
                // Names that differ only in case collapse to one entry, and the value from
                // whichever key comes later in iteration wins.
                managedHeadsMap.put(key.toLowerCase(), headers.get(key));
            }
        }

        // When any of the four is absent, no hashing happens and the result is an empty string.
        if (managedHeadsMap.get("x-appid") == null ||
                managedHeadsMap.get("x-timestamp") == null ||
                managedHeadsMap.get("x-deviceid") == null ||
                managedHeadsMap.get("content-type") == null) {
            return "";
        }
        String headStr = "";
        String signedHeads = "";
        Set<String> setManagedKey = managedHeadsMap.keySet();
        // Example: the four headers give the lines content-type:..., x-appid:..., x-deviceid:...,
        // x-timestamp:..., and signedHeads becomes "content-type;x-appid;x-deviceid;x-timestamp".
        for(String key : setManagedKey) {
            headStr += key + ":" + managedHeadsMap.get(key) + "\n";
            if (signedHeads.equals("")) {
                signedHeads = key;
            } else {
                signedHeads += ";" + key;
            }
        }

        canonicalRequestString += headStr;
        canonicalRequestString += signedHeads + "\n";
        String bodyHash = sha256Hex(paramString, "SHA-256");
        canonicalRequestString += bodyHash;
        String canonicalHash = sha256Hex(canonicalRequestString, "SHA-256");

        return hmacSha256(canonicalHash, secretKey);
    }

    private static String sha256Hex(String originString, String algorithm) {
        // Null or empty input yields null instead of a hash.
        if ((originString != null) && (originString.length() > 0)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(originString.getBytes());
                byte[] byteArray = messageDigest.digest();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < byteArray.length; i ++) {
                    // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff", and a
                    // one-digit result gets a leading 0, so 10 becomes "0a"; the 32 digest bytes
                    // always give 64 lowercase hex characters.
                    String tmpStr = Integer.toHexString(byteArray[i] & 255);
                    if (tmpStr.length() == 1) {
                        buffer.append('0');
                    }
                    buffer.append(tmpStr);
                }
                return buffer.toString();
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private static String hmacSha256(String originStr, String secretKey) {
        String algorithm = "HmacSHA256";
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(), algorithm));
            // Hex.encodeHexString gives lowercase hex; either caught exception makes the method
            // return null.
            return Hex.encodeHexString(mac.doFinal(originStr.getBytes()));
        } catch (NoSuchAlgorithmException ex) {

        } catch (InvalidKeyException ex) {

        }

        return null;
    }

}
