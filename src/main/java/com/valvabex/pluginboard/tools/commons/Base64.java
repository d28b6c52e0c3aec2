package com.valvabex.pluginboard.tools.commons;

/**
 * The SDK's Base64 helper, in commons-codec's names, over commons-codec itself.
 */
public class Base64 {

    public static byte[] decodeBase64(String base64) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64);
    }

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }
}
