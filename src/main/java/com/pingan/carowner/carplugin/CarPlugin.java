package com.pingan.carowner.carplugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Entry to the car-owner plugin. init records the channel and the device; open keeps the host's
 * messenger for the plugin's messages (the plugin's page itself is not wired here yet); logout
 * forgets them.
 */
public final class CarPlugin {

    private static final String TAG = "CarPlugin";
    private static String channel;
    private static String deviceId;
    private static Messenger messenger;

    private CarPlugin() {
    }

    public static void init(Context context, String channel, String deviceId, InitCallBack callBack) {
        CarPlugin.channel = channel;
        CarPlugin.deviceId = deviceId;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public static void open(Activity activity, String channel, String pluginName, String mobilePhone, String code,
                            Messenger messenger) {
        CarPlugin.messenger = messenger;
        Log.i(TAG, "open " + pluginName + " on channel " + channel + " for device " + deviceId);
    }

    public static Messenger getMessenger() {
        return messenger;
    }

    public static void logout() {
        messenger = null;
    }
}
