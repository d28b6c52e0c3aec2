/*
 * Runtime permission helpers that request only permissions that are still missing and not yet
 * asked for in this process. On devices flagged as MIUI, a permission also counts as missing when
 * its app-op check fails. The flag lives in the "dynamic_permission" preferences and is written by
 * detectMiui on a background job, so isMiui returns false until that job has finished.
 * requestedPermissions is a static list shared by all callers.
 */
package com.valvabex.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PermissionUtils2 {
    /**
     * Holds every permission already requested in this process except CAMERA; entries are never
     * removed, so each listed permission is asked at most once per process.
     */
    private static List<String> requestedPermissions = new ArrayList<>();

    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkAppOp(Context context, String permission) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Any exception gives false, including the one AppOpsManager throws for an op name it
            // does not know, such as the "" from toAppOpName. So on MIUI, a permission outside
            // toAppOpName's mapping always counts as missing.
            int ops = appOpsManager.checkOp(permission, Process.myUid(), context.getPackageName());
            return ops == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Maps five permissions to app-op names; any other permission gives "".
     */
    public static String toAppOpName(String permission) {
        String opName = "";
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                opName = AppOpsManager.OPSTR_FINE_LOCATION;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                opName = AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                opName = AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                opName = AppOpsManager.OPSTR_READ_PHONE_STATE;
                break;
            case Manifest.permission.READ_CONTACTS:
                opName = AppOpsManager.OPSTR_READ_CONTACTS;
        }
        return opName;
    }

    public static void requestPermissions(Activity activity, String ...permissions) {
        // Below API 23 nothing is requested.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) return;
        if (!isActivityAlive(activity) || permissions == null) {
            Log.e("PermissionUtils", "requestPermissions failed: activity is not alive or permissions==null");
            return;
        }
        List<String> needRequestPermissions = new ArrayList<>();
        if(isMiui(activity)) {
            for (String permission : permissions) {
                if ((!hasPermission(activity, permission)
                        || !checkAppOp(activity,toAppOpName(permission)))
                        && !requestedPermissions.contains(permission)) {
                    needRequestPermissions.add(permission);
                    // CAMERA is not remembered, so it can be requested again on later calls while
                    // the others are asked only once.
                    if (!Manifest.permission.CAMERA.equals(permission))
                        requestedPermissions.add(permission);
                }
            }
        }else {
            for (String permission : permissions) {
                if ((!hasPermission(activity, permission))
                        && !requestedPermissions.contains(permission)) {
                    needRequestPermissions.add(permission);
                    if (!Manifest.permission.CAMERA.equals(permission))
                        requestedPermissions.add(permission);
                }
            }
        }

        if (needRequestPermissions.size() > 0) {
            String[] requestPermissions = new String[needRequestPermissions.size()];
            // Turns toasts off for the rest of the process; nothing in these helpers turns them
            // back on. Results arrive at the activity with request code 100.
            ToastUtil.enabled = false;
            ActivityCompat.requestPermissions(activity, needRequestPermissions.toArray(requestPermissions), 100);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }


    public static boolean isMiui(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dynamic_permission", Context.MODE_PRIVATE);
        boolean isMiui = preferences.getBoolean("isMiui", false);
        return isMiui;
    }

    public static void detectMiui(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("dynamic_permission", Context.MODE_PRIVATE);
        // Detection runs once per install: once the key is stored, later calls do nothing.
        if (!preferences.contains("isMiui")) {
            TaskExecutor.getInstance().withQueue(TaskQueue.pool).addJob(new Job<Void, Void>() {
                @Override
                public Void execute(Void input) {
                    boolean isMiui = false;
                    Properties properties = new Properties();
                    try {
                        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                        // Any of the three properties marks MIUI. If build.prop cannot be read,
                        // false is stored, and since the key then exists it is never checked
                        // again.
                        isMiui = (properties.getProperty("ro.miui.ui.version.code", null) != null
                                || properties.getProperty("ro.miui.ui.version.name", null) != null
                                || properties.getProperty("ro.miui.internal.storage", null) != null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    preferences.edit().putBoolean("isMiui", isMiui).apply();
                    return null;
                }
            }).build().start();
        }
    }



}
