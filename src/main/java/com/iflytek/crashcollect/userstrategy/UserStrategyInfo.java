package com.iflytek.crashcollect.userstrategy;

/**
 * A snapshot of the app's identity in UserStrategy, for filling a crash or a heartbeat.
 */
public class UserStrategyInfo {

    private final String appId;
    private final String appPackageName;
    private final String appVersion;
    private final String channelId;
    private final String customParms;
    private final String usedApp;
    private final long startTime;

    UserStrategyInfo(String appId, String appPackageName, String appVersion, String channelId,
                     String customParms, String usedApp, long startTime) {
        this.appId = appId;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.channelId = channelId;
        this.customParms = customParms;
        this.usedApp = usedApp;
        this.startTime = startTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The user data as a JSON object. */
    public String getCustomParms() {
        return customParms;
    }

    public String getUsedApp() {
        return usedApp;
    }

    /** Milliseconds since the collector's classes were loaded. */
    public long timeSinceStart() {
        return System.currentTimeMillis() - startTime;
    }
}
