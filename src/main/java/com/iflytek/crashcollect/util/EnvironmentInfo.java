/*
 * Lazily built singleton that holds device environment data for crash reports. The constructor
 * caches the telephony service and runs init. init creates the APN detector and builds one fixed
 * environment string from Build fields and the screen size, which getEnvironmentString returns
 * unchanged afterwards. The other getters query telephony, connectivity or the package manager on
 * each call and catch their own failures.
 */
package com.iflytek.crashcollect.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.crashcollect.network.ApnManager;
import com.iflytek.crashcollect.network.ConnectionManager;
import com.iflytek.crashcollect.network.NetworkType;
import com.iflytek.crashcollect.network.SimInfoManager;
import com.iflytek.crashcollect.text.StringUtils2;

/**
 * 环境上下文信息
 *
 */
public class EnvironmentInfo {
    private static EnvironmentInfo instance;
    final private String TAG = "Environment";

    private String envString;
    private Context context;
    private ApnManager networkDetector;
    private TelephonyManager telephonyManager;

    private EnvironmentInfo(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        init();
    }

    /**
     * Double-checked locking creates the instance once. The context from the first call is kept,
     * and contexts passed later are ignored.
     */
    public static EnvironmentInfo getInstance(Context context) {
        if (null == instance) {
            synchronized (EnvironmentInfo.class) {
                if (null == instance) {
                    instance = new EnvironmentInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has been called.
     */
    public static EnvironmentInfo getExistingInstance() {
        return instance;
    }

    public String getSubscriberId() {
        String s = "";
        try {
            // trimToEmpty turns a null ID into "", and exceptions from the telephony call are
            // logged and also give "".
            s = StringUtils2.trimToEmpty(telephonyManager.getSubscriberId());
        } catch (Exception ex) {
            Logger2.warn(TAG, "", ex);
        }
        return s;
    }

    public String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = StringUtils2.trimToEmpty(telephonyManager.getDeviceId());
        } catch (Exception ex) {
            Logger2.warn(TAG, "", ex);
        }
        return deviceId;
    }

    /**
     * 初始化
     */
    private void init() {
        // Builds "MANUFACTURER|MODEL|PRODUCT|ANDROID<release>|<width>*<height>", plus "|HARDWARE"
        // above SDK 7, e.g. "M|X|P|ANDROID9|1080*1920|H". A Build field that cannot be read leaves
        // an empty segment.
        this.networkDetector = new ApnManager(context, new SimInfoManager(context));

        String androidVersion = Build.VERSION.RELEASE;
        StringBuffer sbuffer = new StringBuffer();

        sbuffer.append(getBuildField("MANUFACTURER")).append('|');

        sbuffer.append(getBuildField("MODEL")).append('|');
        sbuffer.append(getBuildField("PRODUCT")).append('|');
        sbuffer.append("ANDROID" + androidVersion).append('|');

        sbuffer.append(getScreenResolution(context));

        if (Build.VERSION.SDK_INT > 7) {
            sbuffer.append("|" + getBuildField("HARDWARE"));
        }
        envString = sbuffer.toString();
    }

    public synchronized String getNetworkType() {
        ConnectionManager connectionManager = new ConnectionManager(context);
        // A connected Wi-Fi network reports "WIFI"; any other state reports the name of the APN
        // type from the detector built in init.
        if (connectionManager.getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI.name();
        }

        return networkDetector.getApnType().name();
    }

    /**
     * Reads a static Build field by name through reflection, so a field missing on older SDKs,
     * such as HARDWARE, does not break the call. A missing or null field gives "".
     */
    private String getBuildField(final String fieldName) {
        try {
            java.lang.reflect.Field f = Build.class.getField(fieldName);
            Build b = new Build();
            if (f != null) {
                Object h = f.get(b);
                return h.toString();
            }
        } catch (Exception e) {

        }
        return "";
    }

    private String getScreenResolution(Context mContext) {
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int orientation = display.getOrientation();
        // The display's current width and height replace the metrics values. In rotation 0 they
        // are used as they are, and in any other rotation they are swapped, so a display reporting
        // 1920 by 1080 in rotation 1 yields "1080*1920".
        if (orientation == 0) {
            widthPixels = display.getWidth();
            heightPixels = display.getHeight();
        } else {
            widthPixels = display.getHeight();
            heightPixels = display.getWidth();
        }
        return widthPixels + "*" + heightPixels;
    }

    public String getEnvironmentString() {
        return envString;
    }

    public String getAppVersion() {
        if (null == context) {
            return "";
        }

        // A null context gives "", while a failed package lookup gives null.
        String version = null;
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            version = info.versionName;

        } catch (Exception e) {
            Logger2.error(TAG, "getVersionName error", e);
        }
        return version;
    }
}
