package com.pingan.carowner.carplugin;

import android.util.Log;

/**
 * The plugin's record of conditions worth a crash report; here they go to the log.
 */
public final class CrashHandler {

    private CrashHandler() {
    }

    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
