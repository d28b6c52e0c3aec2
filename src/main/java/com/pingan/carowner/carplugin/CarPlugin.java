package com.pingan.carowner.carplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.pingan.carowner.carplugin.browser.CarPluginActivity;

/**
 * Entry to the car-owner plugin. init records the channel and the device; open shows the plugin's
 * page (under the plugin host, the setting carplugin.host) in CarPluginActivity, logged in with the
 * code the host app obtained, and keeps the host's messenger for the plugin's messages; logout
 * forgets them.
 */
public final class CarPlugin {

    private static String channel;
    private static String deviceId;
    private static boolean testMode;
    private static Messenger messenger;

    private CarPlugin() {
    }

    public static void init(Context context, String channel, String deviceId, InitCallBack callBack) {
        CarPlugin.channel = channel;
        CarPlugin.deviceId = deviceId;
        testMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** True in a debuggable build of the host app. */
    public static boolean isTestMode() {
        return testMode;
    }

    public static void open(Activity activity, String channel, String pluginName, String mobilePhone, String code,
                            Messenger messenger) {
        CarPlugin.messenger = messenger;
        String url = Uri.parse(System.getProperty("carplugin.host", "http://localhost:8089/") + "carplugin/" + pluginName + "/index.html").buildUpon()
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("mobile", mobilePhone)
                .appendQueryParameter("code", code)
                .appendQueryParameter("deviceId", deviceId)
                .build().toString();
        Intent intent = new Intent(activity, CarPluginActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static Messenger getMessenger() {
        return messenger;
    }

    public static void logout() {
        messenger = null;
    }
}
