package com.pingan.ai.face.utils;

import android.util.Log;

/**
 * The face SDK's log.
 */
public class PaFaceLogger {

    public static void error(String msg) {
        Log.e("PaFaceDetector", msg);
    }
}
