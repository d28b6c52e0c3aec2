package com.garneren.lib.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {

    /**
     * A stable id for this device: ANDROID_ID combined with the build's maker, model and board.
     */
    public static String getCombinDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String combined = androidId + Build.MANUFACTURER + Build.MODEL + Build.BOARD;
        return UUID.nameUUIDFromBytes(combined.getBytes(Charset.forName("UTF-8"))).toString();
    }

    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("deviceId", getCombinDeviceId(context));
        info.put("deviceModel", Build.MODEL);
        info.put("deviceBrand", Build.BRAND);
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
