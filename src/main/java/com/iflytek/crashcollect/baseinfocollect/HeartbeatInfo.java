package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.util.Logger2;

import org.json.JSONObject;

/**
 * One heartbeat: the app and device that are alive, and when.
 */
public class HeartbeatInfo {

    private String currenttime;
    private String deviceImei;
    private String deviceMac;
    private int deviceApiLevel;
    private String deviceName;
    private String deviceSystemVersion;
    private String packagename;
    private String sdkVersion;
    private String appVersion;
    private String appId;
    private String uid;
    private String channel;

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceApiLevel(int deviceApiLevel) {
        this.deviceApiLevel = deviceApiLevel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("currenttime", currenttime);
            json.putOpt("deviceImei", deviceImei);
            json.putOpt("deviceMac", deviceMac);
            json.put("deviceApiLevel", deviceApiLevel);
            json.putOpt("deviceName", deviceName);
            json.putOpt("deviceSystemVersion", deviceSystemVersion);
            json.putOpt("packagename", packagename);
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("appVersion", appVersion);
            json.putOpt("appId", appId);
            json.putOpt("uid", uid);
            json.putOpt("channel", channel);
        } catch (Exception e) {
            Logger2.error("HeartbeatInfo", "toJSONObject error", e);
        }
        return json;
    }
}
