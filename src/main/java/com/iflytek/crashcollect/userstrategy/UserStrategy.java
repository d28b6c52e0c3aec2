package com.iflytek.crashcollect.userstrategy;

import android.content.Context;

import com.iflytek.crashcollect.settings.SettingsManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app has set through CrashCollector: identity, which monitors run, the upload policy and
 * the extra data that goes with each crash.
 */
public class UserStrategy {

    private static final long START_TIME = System.currentTimeMillis();

    private static String appId;
    private static String channelId;
    private static String uid;
    private static String usedApp;
    private static String appVersion;
    private static String appPackageName;
    private static String workDir;
    private static boolean debugable;
    private static boolean enableUpload = true;
    private static boolean enableJavaCrashMonitor = true;
    private static boolean enableAnrCrashMonitor;
    private static boolean enableNativeCrashMonitor;
    private static boolean uploadOnlyWifi;
    private static int appReportDelay = 3000;
    private static int maxTimesByWifi = 10;
    private static int maxDatasByWifi = 100;
    private static int maxTrafficsByWifi = 10 * 1024 * 1024;
    private static int maxTimesByMobile = 3;
    private static int maxDatasByMobile = 30;
    private static int maxTrafficsByMobile = 2 * 1024 * 1024;
    private static int uploadTypeByWifi = 1;
    private static int uploadTypeByMobile = 1;
    private static final Map<String, String> userData = new LinkedHashMap<String, String>();
    /** module name -> (key -> value); a null module goes with every crash. */
    private static final Map<String, Map<String, String>> crashSetups = new LinkedHashMap<String, Map<String, String>>();
    /** stack frame -> detail */
    private static final Map<String, String> opLogs = new LinkedHashMap<String, String>();

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setChannelId(String cid) {
        channelId = cid;
    }

    public static void setDebugable(boolean enable) {
        debugable = enable;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUid(String id) {
        uid = id;
    }

    public static String getUid() {
        return uid;
    }

    /** The uid that an earlier run stored in the settings. */
    public static String getCacheUid() {
        SettingsManager settings = SettingsManager.getInstance();
        return settings == null ? null : settings.getString2("uid");
    }

    public static void setEnableAnrCrashMonitor(boolean enable) {
        enableAnrCrashMonitor = enable;
    }

    public static boolean isEnableAnrCrashMonitor() {
        return enableAnrCrashMonitor;
    }

    public static void setEnableNativeCrashMonitor(boolean enable) {
        enableNativeCrashMonitor = enable;
    }

    public static boolean isEnableNativeCrashMonitor() {
        return enableNativeCrashMonitor;
    }

    public static void setEnableJavaCrashMonitor(boolean enable) {
        enableJavaCrashMonitor = enable;
    }

    public static boolean isEnableJavaCrashMonitor() {
        return enableJavaCrashMonitor;
    }

    public static void setEnableUpload(boolean enable) {
        enableUpload = enable;
    }

    public static boolean isEnableUpload() {
        return enableUpload;
    }

    public static synchronized void addCrashSetup(String key, String value, String moduleName) {
        Map<String, String> setups = crashSetups.get(moduleName);
        if (setups == null) {
            setups = new LinkedHashMap<String, String>();
            crashSetups.put(moduleName, setups);
        }
        setups.put(key, value);
    }

    /** The setups of the modules that the stack names, and those given without a module. */
    public static synchronized Map<String, String> getCrashSetupByLog(String stack) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Map<String, String>> module : crashSetups.entrySet()) {
            if (module.getKey() == null || (stack != null && stack.contains(module.getKey()))) {
                result.putAll(module.getValue());
            }
        }
        return result;
    }

    public static synchronized void addOpLog(String stackFrame, String detail) {
        opLogs.put(stackFrame, detail);
    }

    /** The op-log details whose stack frame is in the stack. */
    public static synchronized List<String> getOpLogByLog(String stack) {
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, String> op : opLogs.entrySet()) {
            if (stack != null && op.getKey() != null && stack.contains(op.getKey())) {
                result.add(op.getKey() + ":" + op.getValue());
            }
        }
        return result;
    }

    public static void setUploadOnlyWifi(boolean onlyWifi) {
        uploadOnlyWifi = onlyWifi;
    }

    public static boolean isUploadOnlyWifi() {
        return uploadOnlyWifi;
    }

    public static void setAppReportDelay(int maxMs) {
        appReportDelay = maxMs;
    }

    public static int getAppReportDelay() {
        return appReportDelay;
    }

    public static void setMaxTimesByWifi(int maxTimes) {
        maxTimesByWifi = maxTimes;
    }

    public static void setMaxDatasByWifi(int maxDatas) {
        maxDatasByWifi = maxDatas;
    }

    public static void setMaxTrafficsByWifi(int maxTraffics) {
        maxTrafficsByWifi = maxTraffics;
    }

    public static int getMaxTrafficsByWifi() {
        return maxTrafficsByWifi;
    }

    public static void setMaxTimesByMobile(int maxTimes) {
        maxTimesByMobile = maxTimes;
    }

    public static void setMaxDatasByMobile(int maxDatas) {
        maxDatasByMobile = maxDatas;
    }

    public static void setMaxTrafficsByMobile(int maxTraffics) {
        maxTrafficsByMobile = maxTraffics;
    }

    public static int getMaxTrafficsByMobile() {
        return maxTrafficsByMobile;
    }

    public static void setWorkDir(String dir) {
        workDir = dir;
    }

    public static String getWorkDir() {
        return workDir;
    }

    /** 2 lets heap dumps be made and uploaded on mobile networks. */
    public static void setUploadTypeByMobile(int upFlag) {
        uploadTypeByMobile = upFlag;
    }

    public static int getUploadTypeByMobile() {
        return uploadTypeByMobile;
    }

    /** 2 lets heap dumps be made and uploaded on Wi-Fi. */
    public static void setUploadTypeByWifi(int upFlag) {
        uploadTypeByWifi = upFlag;
    }

    public static int getUploadTypeByWifi() {
        return uploadTypeByWifi;
    }

    public static void setUsedApp(String app) {
        usedApp = app;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAppPackageName(String packageName) {
        appPackageName = packageName;
    }

    public static synchronized UserStrategyInfo getUserStrategyInfo() {
        return new UserStrategyInfo(appId, appPackageName, appVersion, channelId,
                new JSONObject(userData).toString(), usedApp, START_TIME);
    }
}
