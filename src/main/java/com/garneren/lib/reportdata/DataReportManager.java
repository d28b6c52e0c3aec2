/*
 * Keeps a process-wide registry of reporting configurations, one default plus any number keyed by
 * name, and answers per-field queries against them. Every getter resolves a configuration through
 * getConfigure, which falls back to the default when the name is empty or unregistered, then reads
 * one field from it. Url, host and device id further fall back to built-in values when the
 * resolved value is empty. Configurations must be added with addConfigure before the getters can
 * see them.
 */
package com.garneren.lib.reportdata;

import android.text.TextUtils;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.DeviceUtils;

import java.util.HashMap;

public class DataReportManager {
    public DataReportConfigure mDefaultConfigure;

    /**
     * The holder class makes the instance get created lazily on the first getInstance call,
     * relying on JVM class initialization for one-time creation.
     */
    private static final class SingletonHolder {
        public static final DataReportManager INSTANCE = new DataReportManager();
    }

    private DataReportManager() {

    }

    public static DataReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Named configurations; a later addConfigure with the same name replaces the earlier entry.
     */
    public HashMap<String, DataReportConfigure> mMap = new HashMap<>();

    // 默认
    public static final String URL = "/dataCollected";

    /**
     * 选择传输数据可以选取appKey、channel、url、host、appNameSpace、deviceId
     * deviceId、url、host如果不设置则都是使用以下默认值；appKey、channel、appNameSpace可以不传。
     * 默认：deviceId  DeviceUtils.getCombinDeviceId(AppProxy.getInstance().getContext())
     * 默认：url  /dataCollected
     * 默认：host  AppProxy.getInstance().getHost()
     *
     * @param configName 可以配置多个配置，使用configName获取对应的配置信息
     */

    public String getAppKey(String configName) {
        // Returns null when no matching or default configuration has been added, or when that
        // configuration's appKey was never set.
        String appKey = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            appKey = data.getAppKey();
        }
        return appKey;
    }

    public String getChannel(String configName) {
        String channel = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            channel = data.getChannel();
        }
        return channel;
    }

    public String getUrl(String configName) {
        String url = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            url = data.getUrl();
        }
        // An empty string counts like null, so a configuration with url set to "" still reports to
        // /dataCollected.
        if (TextUtils.isEmpty(url)) {
            url = URL;// defaultUrl
        }
        return url;
    }

    public String getHost(String configName) {
        String host = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            host = data.getHost();
        }
        // Falls back to the host from AppProxy whenever no configuration or an empty host is
        // found.
        if (TextUtils.isEmpty(host)) {
            host = AppProxy.getInstance().getHost();// default host
        }
        return host;
    }

    public String getAppNameSpace(String configName) {
        String appNameSpace = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            appNameSpace = data.getAppNameSpace();
        }
        return appNameSpace;
    }

    public String getDeviceId(String configName) {
        String deviceId = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            deviceId = data.getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getCombinDeviceId(AppProxy.getInstance().getContext());
        }
        return deviceId;
    }

    public String getLoc(String configName) {
        String loc = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            loc = data.getLoc();
        }
        return loc;
    }

    public String getUserId(String configName) {
        String userId = null;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            userId = data.getUserId();
        }
        return userId;
    }

    public int getReportType(String configName) {
        // Without any configuration the type is REPORT_TYPE_FIELD, and in isReportEnable reporting
        // counts as on.
        int type = DataReportConfigure.REPORT_TYPE_FIELD;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            type = data.getReportType();
        }
        return type;
    }

    public boolean isReportEnable(String configName) {
        boolean enable = true;
        DataReportConfigure data = getConfigure(configName);
        if (data != null) {
            enable = data.isReportEnable();
        }
        return enable;
    }

    /**
     * Example: with only a default added, getConfigure("pay") misses the map and returns the
     * default; with nothing added it returns null, which every caller here handles.
     */
    private DataReportConfigure getConfigure(String configName) {
        DataReportConfigure item = null;
        if (!TextUtils.isEmpty(configName)) {
            item = mMap.get(configName);
        }
        if (item == null) {
            item = mDefaultConfigure;
        }
        return item;
    }

    /**
     * A null or empty configName makes the configuration the new default, replacing any earlier
     * default; null configurations are ignored.
     */
    public void addConfigure(DataReportConfigure configure) {
        if (configure != null) {
            if (TextUtils.isEmpty(configure.getConfigName())) {
                mDefaultConfigure = configure;
            } else {
                mMap.put(configure.getConfigName(), configure);
            }
        }
    }
}
