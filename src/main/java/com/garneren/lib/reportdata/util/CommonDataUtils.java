package com.garneren.lib.reportdata.util;

import android.os.Build;
import android.util.DisplayMetrics;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.AppUtils;

import java.net.NetworkInterface;

/**
 * The device and app facts that go with every report.
 */
public class CommonDataUtils {

    public static final String APP_VERSION = AppUtils.getVersionName();
    public static final String DEVICE_NAME = Build.MODEL;
    public static final String DEVICE_OS = Build.VERSION.RELEASE;
    public static final String DEVICE_SCREEN_RP = screenResolution();

    private static String screenResolution() {
        DisplayMetrics metrics = AppProxy.getInstance().getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The Wi-Fi interface's MAC address, e.g. "02:00:00:00:00:00"; "" when there is none. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                if (text.length() > 0) {
                    text.append(':');
                }
                text.append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
