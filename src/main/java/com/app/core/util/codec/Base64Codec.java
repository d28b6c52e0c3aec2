package com.app.core.util.codec;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Codec {

    /** The UTF-8 bytes of data, Base64 encoded without line breaks. */
    public static String encode(String data) {
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
