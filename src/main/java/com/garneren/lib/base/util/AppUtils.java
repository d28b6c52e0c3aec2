package com.garneren.lib.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garneren.lib.base.AppProxy;

public class AppUtils {

    /** The app's versionName, or "" when it can't be read. */
    public static String getVersionName() {
        Context context = AppProxy.getInstance().getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
