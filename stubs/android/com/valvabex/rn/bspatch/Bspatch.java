package com.valvabex.rn.bspatch;

import java.io.IOException;

/**
 * Stand-in for the SDK's native bspatch library (binary diff patching of plugin files). No native
 * code is loaded here: every patch fails, and the incremental update reports the failure.
 */
public class Bspatch {

    public static void beginPatch(String oldFile, String newFile, String patchFile) throws IOException {
        throw new IOException("bspatch not available: " + patchFile);
    }
}
