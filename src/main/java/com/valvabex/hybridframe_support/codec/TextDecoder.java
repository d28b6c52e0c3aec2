package com.valvabex.hybridframe_support.codec;

import java.io.IOException;

/**
 * Reads a plugin manifest as the server sends it. The form shared with the stand-in server is the
 * plainest: the manifest is its JSON text, unenciphered. Text that is not a JSON object is
 * refused.
 */
public class TextDecoder {

    public String decode(String text) throws IOException {
        String json = text == null ? "" : text.trim();
        if (!json.startsWith("{")) {
            throw new IOException("not a manifest: " + (json.length() > 40 ? json.substring(0, 40) : json));
        }
        return json;
    }
}
