package com.valvabex.hybridframe_support.codec;

import java.io.IOException;

/**
 * Decoder of the SDK's encrypted plugin manifests. The cipher is not known from the code that
 * calls it, so this decoder does not decode: every manifest is rejected as unreadable, and the
 * callers take their "parse manifest" failure path.
 */
public class TextDecoder {

    public String decode(String text) throws IOException {
        throw new IOException("manifest format not supported");
    }
}
