package com.valvabex.hybridframe.util;

import android.app.Application;
import android.util.Log;

import com.valvabex.hybridframe_support.Env;

import java.util.Map;

/**
 * The SDK's event reporting. Its backend is not part of the app, so events go to the log, tagged
 * with the merchant and order they belong to.
 */
public class AnalyticsReporter {

    private static final String TAG = "PafAnalytics";

    private static Env env;
    private static String merchantNo;
    private static String merchantAppId;
    private static String orderId;
    private static String tradeId;

    public static void init(Application application) {
        initWithEnv(application, Env.PRD);
    }

    public static void initWithEnv(Application application, Env appEnv) {
        env = appEnv;
    }

    public static void setMerchant(String no, String appId) {
        merchantNo = no;
        merchantAppId = appId;
    }

    public static void setOrderInfo(String order, String trade) {
        orderId = order;
        tradeId = trade;
    }

    public static void report(String event, Map<String, ?> properties) {
        report(event, 0L, 0L, properties, null);
    }

    public static void report(String event, long start, long end, Map<String, ?> properties, String category) {
        Log.i(TAG, "[" + env + " " + merchantNo + "/" + merchantAppId + " order=" + orderId + " trade=" + tradeId
                + "] " + (category == null ? "" : category + ":") + event
                + (end > start ? " " + (end - start) + "ms" : "") + " " + properties);
    }

    public static void onEvent(String event, Map<String, ?> properties) {
        report(event, properties);
    }

    public static void onTimedEvent(String event, long start, long end, Map<String, ?> properties, String category) {
        report(event, start, end, properties, category);
    }

    public static void trackEvent(String event, long start, long end, Map<String, ?> properties, String category) {
        report(event, start, end, properties, category);
    }

    public static void track(String event, Map<String, ?> properties) {
        report(event, properties);
    }
}
