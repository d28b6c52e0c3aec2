package com.fenrenix.push.util;

import android.util.Log;

/**
 * The SDK's log; debug lines are written only in debug mode (PushManager.setDebugMode).
 */
public class Logger2 {
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debug) {
            Log.d(tag, msg, t);
        }
    }

    public static void debugError(String tag, String msg, Throwable t) {
        if (debug) {
            Log.e(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
