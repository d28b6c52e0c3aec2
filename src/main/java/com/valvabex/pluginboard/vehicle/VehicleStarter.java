package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens the host's bills module for pb_openBills: the activity class named by url2activity, else
 * the scheme URL, else the action. It is started for result 78393, which LightCordovaActivity
 * turns into the "backBills" script.
 */
class VehicleStarter {

    static final int REQUEST_BILLS = 78393;

    static void start(Activity activity, String url2activity, String scheme, String actionName, String params,
                      String merchantAppId, String rightsCode, String mid, String pluginId, String onCloseFn) {
        Intent intent;
        if (!TextUtils.isEmpty(url2activity)) {
            intent = new Intent().setClassName(activity, url2activity);
        } else if (!TextUtils.isEmpty(scheme)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        } else if (!TextUtils.isEmpty(actionName)) {
            intent = new Intent(actionName);
        } else {
            Log.w("VehicleStarter", "no bills module named for " + pluginId);
            return;
        }
        intent.putExtra("params", params);
        intent.putExtra("merchantAppId", merchantAppId);
        intent.putExtra("rightsCode", rightsCode);
        intent.putExtra("mid", mid);
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("onCloseFn", onCloseFn);
        try {
            activity.startActivityForResult(intent, REQUEST_BILLS);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("VehicleStarter", "bills module not available: " + e.getMessage());
        }
    }
}
