/*
 * Gates android.util.Log calls behind one process-wide flag. Logging is on by default, and empty
 * or null messages are never logged.
 */
package com.pingan.papush.base;

import android.text.TextUtils;
import android.util.Log;

public class PushLog {
    private static boolean enabled = true;

    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    public static void logError(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg){
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }
}
