/*
 * Holds one set of reporting settings, built through the nested Builder, which copies its fields
 * once at construction. Location and user id are not stored but fetched from an optional callback
 * on each call, so they reflect current values. Instances are registered with DataReportManager,
 * which looks them up by config name.
 */
package com.garneren.lib.reportdata;

public class DataReportConfigure {
    /**
     * Report type values; the Builder defaults to REPORT_TYPE_FIELD, and the manager also falls
     * back to it when no configuration exists.
     */
    public static final int REPORT_TYPE_FIELD = 0x01;
    public static final int REPORT_TYPE_BODY = 0x02;
    private String deviceId;
    private String url;
    private String host;
    private String appNameSpace;
    private String channel;
    private String appKey;
    private int reportType;
    /**
     * Leaving this null or empty makes DataReportManager treat the configuration as its default.
     */
    private String configName;
    private CommonInfoCallback commonInfoCallback;
    private boolean reportEnable;

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Asks the callback each time rather than caching, so a changed location is seen on the next
     * read; returns null when no callback was set.
     */
    public String getLoc() {
        if (commonInfoCallback != null) {
            return commonInfoCallback.getLoc();
        }
        return null;
    }

    public String getUserId() {
        if (commonInfoCallback != null) {
            return commonInfoCallback.getUserId();
        }
        return null;
    }

    public int getReportType() {
        return reportType;
    }

    public String getUrl() {
        return url;
    }

    public String getAppNameSpace() {
        return appNameSpace;
    }

    public String getHost() {
        return host;
    }

    public boolean isReportEnable() {
        return reportEnable;
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * Takes a snapshot of the builder's fields, so later setter calls on the same builder do not
     * affect this instance.
     */
    public DataReportConfigure(Builder builder) {
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.url = builder.url;
        this.host = builder.host;
        this.appNameSpace = builder.appNameSpace;
        this.reportType = builder.reportType;
        this.commonInfoCallback = builder.commonInfoCallback;
        this.configName = builder.configName;
        this.reportEnable = builder.reportEnable;
    }

    /**
     * Fluent builder: each setter returns itself for chaining. Unset strings stay null, reportType
     * starts as REPORT_TYPE_FIELD and reportEnable starts true.
     */
    public static class Builder {
        private String appKey;
        private String channel;
        private String deviceId;
        private String url;
        private String host;
        private String appNameSpace;
        private int reportType = REPORT_TYPE_FIELD;// 默认是普通key、value
        private String configName;
        private CommonInfoCallback commonInfoCallback;
        private boolean reportEnable = true;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setAppNameSpace(String appNameSpace) {
            this.appNameSpace = appNameSpace;
            return this;
        }

        public Builder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }

        public Builder setConfigName(String configName) {
            this.configName = configName;
            return this;
        }

        public Builder setCommonInfoCallback(CommonInfoCallback commonInfoCallback) {
            this.commonInfoCallback = commonInfoCallback;
            return this;
        }

        public Builder setReportEnable(boolean reportEnable) {
            this.reportEnable = reportEnable;
            return this;
        }

        /**
         * Each call creates a new independent configuration from the current builder state.
         */
        public DataReportConfigure build() {
            return new DataReportConfigure(this);
        }

    }
}
