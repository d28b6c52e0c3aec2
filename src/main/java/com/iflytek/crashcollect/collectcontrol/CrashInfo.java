package com.iflytek.crashcollect.collectcontrol;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One crash with its environment. Types: 0 Java crash, 1 native crash, 2 ANR, 3 error, 4 caught
 * exception. Its JSON (the field names as keys) is what the cache file, the database and the upload
 * hold.
 */
public class CrashInfo {

    private String id;
    private int type;
    private String crashTime;
    private String crashMsg;
    private String crashStack;
    private long crashThreadId;
    private String crashThreadName;
    private String exname;
    private String anrmsg;
    private String anrthread;
    private String anrtraces;
    private String uid;
    private String appId;
    private String appVersion;
    private String channel;
    private String packagename;
    private String sdkVersion;
    private String usedApp;
    private String customLog;
    private String customerdata;
    private String opLogs;
    private String crashSetups;
    private String apn;
    private String systemLogCat;
    private List<ThreadInfo> threadsInfos;
    private long millisSinceStart;
    private String deviceImei;
    private String deviceMac;
    private int deviceApiLevel;
    private long deviceMemoryTotal;
    private String deviceName;
    private boolean deviceRooted;
    private String deviceSystemVersion;
    private long inneralSpaceTotal;
    private long sdcardSpaceTotal;
    private long inneralSpaceAvailable;
    private long sdcardSpaceAvailable;
    private long memoryAvailable;

    public CrashInfo(int type, String crashStack, String crashMsg, long crashThreadId, String crashThreadName) {
        this.type = type;
        this.crashStack = crashStack;
        this.crashMsg = crashMsg;
        this.crashThreadId = crashThreadId;
        this.crashThreadName = crashThreadName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getCrashTime() {
        return crashTime;
    }

    public void setCrashTime(String crashTime) {
        this.crashTime = crashTime;
    }

    public String getCrashMsg() {
        return crashMsg;
    }

    public String getCrashStack() {
        return crashStack;
    }

    public String getCrashThreadName() {
        return crashThreadName;
    }

    public void setCrashThreadName(String crashThreadName) {
        this.crashThreadName = crashThreadName;
    }

    public void setExname(String exname) {
        this.exname = exname;
    }

    public String getAnrmsg() {
        return anrmsg;
    }

    public void setAnrmsg(String anrmsg) {
        this.anrmsg = anrmsg;
    }

    public void setAnrthread(String anrthread) {
        this.anrthread = anrthread;
    }

    public void setAnrtraces(String anrtraces) {
        this.anrtraces = anrtraces;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUsedApp(String usedApp) {
        this.usedApp = usedApp;
    }

    public void setCustomLog(String customLog) {
        this.customLog = customLog;
    }

    public void setCustomerdata(String customerdata) {
        this.customerdata = customerdata;
    }

    public void setOpLogs(String opLogs) {
        this.opLogs = opLogs;
    }

    public void setCrashSetups(String crashSetups) {
        this.crashSetups = crashSetups;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setSystemLogCat(String systemLogCat) {
        this.systemLogCat = systemLogCat;
    }

    public List<ThreadInfo> getThreadsInfos() {
        return threadsInfos;
    }

    public void setThreadsInfos(List<ThreadInfo> threadsInfos) {
        this.threadsInfos = threadsInfos;
    }

    public void setMillisSinceStart(long millisSinceStart) {
        this.millisSinceStart = millisSinceStart;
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

    public void setDeviceMemoryTotal(long deviceMemoryTotal) {
        this.deviceMemoryTotal = deviceMemoryTotal;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceRooted(boolean deviceRooted) {
        this.deviceRooted = deviceRooted;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setInneralSpaceTotal(long inneralSpaceTotal) {
        this.inneralSpaceTotal = inneralSpaceTotal;
    }

    public void setSdcardSpaceTotal(long sdcardSpaceTotal) {
        this.sdcardSpaceTotal = sdcardSpaceTotal;
    }

    public void setInneralSpaceAvailable(long inneralSpaceAvailable) {
        this.inneralSpaceAvailable = inneralSpaceAvailable;
    }

    public void setSdcardSpaceAvailable(long sdcardSpaceAvailable) {
        this.sdcardSpaceAvailable = sdcardSpaceAvailable;
    }

    public void setMemoryAvailable(long memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.put("type", type);
            json.putOpt("crashTime", crashTime);
            json.putOpt("crashMsg", crashMsg);
            json.putOpt("crashStack", crashStack);
            json.put("crashThreadId", crashThreadId);
            json.putOpt("crashThreadName", crashThreadName);
            json.putOpt("exname", exname);
            json.putOpt("anrmsg", anrmsg);
            json.putOpt("anrthread", anrthread);
            json.putOpt("anrtraces", anrtraces);
            json.putOpt("uid", uid);
            json.putOpt("appId", appId);
            json.putOpt("appVersion", appVersion);
            json.putOpt("channel", channel);
            json.putOpt("packagename", packagename);
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("usedApp", usedApp);
            json.putOpt("customLog", customLog);
            json.putOpt("customerdata", customerdata);
            json.putOpt("opLogs", opLogs);
            json.putOpt("crashSetups", crashSetups);
            json.putOpt("apn", apn);
            json.putOpt("systemLogCat", systemLogCat);
            if (threadsInfos != null) {
                JSONArray threads = new JSONArray();
                for (ThreadInfo info : threadsInfos) {
                    threads.put(info.toJSONObject());
                }
                json.put("threadsInfos", threads);
            }
            json.put("millisSinceStart", millisSinceStart);
            json.putOpt("deviceImei", deviceImei);
            json.putOpt("deviceMac", deviceMac);
            json.put("deviceApiLevel", deviceApiLevel);
            json.put("deviceMemoryTotal", deviceMemoryTotal);
            json.putOpt("deviceName", deviceName);
            json.put("deviceRooted", deviceRooted);
            json.putOpt("deviceSystemVersion", deviceSystemVersion);
            json.put("inneralSpaceTotal", inneralSpaceTotal);
            json.put("sdcardSpaceTotal", sdcardSpaceTotal);
            json.put("inneralSpaceAvailable", inneralSpaceAvailable);
            json.put("sdcardSpaceAvailable", sdcardSpaceAvailable);
            json.put("memoryAvailable", memoryAvailable);
        } catch (Exception e) {
            Logger2.error("CrashInfo", "toJSONObject error", e);
        }
        return json;
    }

    public String toJson() {
        return toJSONObject().toString();
    }

    /** The crash that toJson wrote; null when json is empty or not an object. */
    public static CrashInfo fromJson(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            CrashInfo info = new CrashInfo(o.optInt("type"), o.optString("crashStack", null),
                    o.optString("crashMsg", null), o.optLong("crashThreadId"), o.optString("crashThreadName", null));
            info.id = o.optString("id", null);
            info.crashTime = o.optString("crashTime", null);
            info.exname = o.optString("exname", null);
            info.anrmsg = o.optString("anrmsg", null);
            info.anrthread = o.optString("anrthread", null);
            info.anrtraces = o.optString("anrtraces", null);
            info.uid = o.optString("uid", null);
            info.appId = o.optString("appId", null);
            info.appVersion = o.optString("appVersion", null);
            info.channel = o.optString("channel", null);
            info.packagename = o.optString("packagename", null);
            info.sdkVersion = o.optString("sdkVersion", null);
            info.usedApp = o.optString("usedApp", null);
            info.customLog = o.optString("customLog", null);
            info.customerdata = o.optString("customerdata", null);
            info.opLogs = o.optString("opLogs", null);
            info.crashSetups = o.optString("crashSetups", null);
            info.apn = o.optString("apn", null);
            info.systemLogCat = o.optString("systemLogCat", null);
            JSONArray threads = o.optJSONArray("threadsInfos");
            if (threads != null) {
                info.threadsInfos = new ArrayList<ThreadInfo>();
                for (int i = 0; i < threads.length(); i++) {
                    info.threadsInfos.add(ThreadInfo.fromJson(threads.optJSONObject(i)));
                }
            }
            info.millisSinceStart = o.optLong("millisSinceStart");
            info.deviceImei = o.optString("deviceImei", null);
            info.deviceMac = o.optString("deviceMac", null);
            info.deviceApiLevel = o.optInt("deviceApiLevel");
            info.deviceMemoryTotal = o.optLong("deviceMemoryTotal");
            info.deviceName = o.optString("deviceName", null);
            info.deviceRooted = o.optBoolean("deviceRooted");
            info.deviceSystemVersion = o.optString("deviceSystemVersion", null);
            info.inneralSpaceTotal = o.optLong("inneralSpaceTotal");
            info.sdcardSpaceTotal = o.optLong("sdcardSpaceTotal");
            info.inneralSpaceAvailable = o.optLong("inneralSpaceAvailable");
            info.sdcardSpaceAvailable = o.optLong("sdcardSpaceAvailable");
            info.memoryAvailable = o.optLong("memoryAvailable");
            return info;
        } catch (Exception e) {
            Logger2.error("CrashInfo", "fromJson error", e);
            return null;
        }
    }
}
