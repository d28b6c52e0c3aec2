package com.pingan.carowner.carplugin.util;

import android.util.Log;

/**
 * The plugin's debug log; a long message is written in pieces that the log takes whole.
 */
public final class LogUtils {

    private static final int PIECE = 3000;

    private LogUtils() {
    }

    public static void logLong(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length() || start == 0; start += PIECE) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + PIECE)));
        }
    }
}
