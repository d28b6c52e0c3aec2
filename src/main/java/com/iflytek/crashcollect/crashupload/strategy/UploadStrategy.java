package com.iflytek.crashcollect.crashupload.strategy;

import android.content.Context;

import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily upload allowance of UserStrategy: no upload off Wi-Fi when only Wi-Fi is allowed, and
 * none once the day's crash data has reached the current network's traffic limit.
 */
public class UploadStrategy {

    private static UploadStrategy instance;

    private final Context context;
    private String day;
    private long todayLength;

    private UploadStrategy(Context context) {
        this.context = context;
    }

    public static synchronized UploadStrategy getInstance(Context context) {
        if (instance == null) {
            instance = new UploadStrategy(context);
        }
        return instance;
    }

    public synchronized boolean canUpload() {
        boolean wifi = NetworkUtil.isWifiConnected(context);
        if (!wifi && UserStrategy.isUploadOnlyWifi()) {
            return false;
        }
        long limit = wifi ? UserStrategy.getMaxTrafficsByWifi() : UserStrategy.getMaxTrafficsByMobile();
        return today() < limit;
    }

    public synchronized void recordUploadLength(int length) {
        todayLength = today() + length;
    }

    private long today() {
        String now = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!now.equals(day)) {
            day = now;
            todayLength = 0;
        }
        return todayLength;
    }
}
