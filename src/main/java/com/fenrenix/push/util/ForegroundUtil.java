package com.fenrenix.push.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundUtil {
    /** Whether this app's process is the one in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The id of the app's resource name of type type (the message's sound), 0 when it has none. */
    public static int resolveSoundRes(Context context, String type, String name) {
        if (EmptyChecker.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
