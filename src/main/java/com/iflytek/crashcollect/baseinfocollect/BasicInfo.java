/*
 * Holds a snapshot of basic crash context and converts it to and from JSON. The snapshot covers
 * time, device info, free storage and memory, package, SDK version, logcat, a thread list and an
 * int field. toJSONObject writes each field and nests DeviceInfo and ThreadInfo through their own
 * toJSONObject. fromJson and parseFromJson reverse that, the first building a new object and the
 * second filling this one. Conversion errors are logged rather than thrown, so callers see null,
 * an empty string or unchanged fields instead.
 */
package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 上传的基本类
 */
public class BasicInfo implements Serializable {

    private long crashTime;
    private DeviceInfo deviceInfo;
    private long inneralSpaceAvailable;
    private long memoryAvailable;
    private String packagename;
    private long sdcardSpaceAvailable;
    private String sdkVersion;
    private String systemLogCat;
    private List<ThreadInfo> threadsInfos;
    /**
     * The JSON key matches this field name exactly; changing the key without the field, or the
     * reverse, breaks reading of data already written.
     */
    private int userStergyInfo;


    public long getCrashTime() {
        return crashTime;
    }


    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }


    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }


    public long getInneralSpaceAvailable() {
        return inneralSpaceAvailable;
    }


    public void setInneralSpaceAvailable(long inneralSpaceAvailable) {
        this.inneralSpaceAvailable = inneralSpaceAvailable;
    }


    public long getMemoryAvailable() {
        return memoryAvailable;
    }


    public void setMemoryAvailable(long memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }


    public String getPackagename() {
        return packagename;
    }


    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }


    public long getSdcardSpaceAvailable() {
        return sdcardSpaceAvailable;
    }


    public void setSdcardSpaceAvailable(long sdcardSpaceAvailable) {
        this.sdcardSpaceAvailable = sdcardSpaceAvailable;
    }


    public String getSdkVersion() {
        return sdkVersion;
    }


    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    public String getSystemLogCat() {
        return systemLogCat;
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


    public int getUserStergyInfo() {
        return userStergyInfo;
    }


    public void setUserStergyInfo(int userStergyInfo) {
        this.userStergyInfo = userStergyInfo;
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * putOpt skips null values, so a null packagename, sdkVersion or systemLogCat is left out of
     * the JSON rather than written as null. deviceInfo is left out when null, and threadsInfos
     * when null or empty.
     */
    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            json.putOpt("crashTime", crashTime);
            if (deviceInfo != null) {
                json.putOpt("deviceInfo", deviceInfo.toJSONObject());
            }
            json.putOpt("inneralSpaceAvailable", inneralSpaceAvailable);
            json.putOpt("memoryAvailable", memoryAvailable);
            json.putOpt("packagename", packagename);
            json.putOpt("sdcardSpaceAvailable", sdcardSpaceAvailable);
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("systemLogCat", systemLogCat);
            json.putOpt("userStergyInfo", userStergyInfo);

            if (!CollectionUtils2.isEmpty(threadsInfos)) {
                JSONArray jsArray = new JSONArray();
                // Each thread goes through ThreadInfo.toJSONObject, which folds the thread state
                // into the stack text.
                for (ThreadInfo info : threadsInfos) {
                    jsArray.put(info.toJSONObject());
                }

                json.putOpt("threadsInfos", jsArray);
            }
        } catch (Exception e) {
            Logger2.error("BasicInfo", "toJSONObject error", e);
        }
        // The object is created before any field is written, so after a caught error it is
        // returned partly filled rather than null.
        return json;
    }

    /**
     * Delegates to toJSONObject; the initial value is returned only if the conversion throws.
     */
    public String toJson() {
        String json = "";
        try {
            json = toJSONObject().toString();
        } catch (Exception e) {
            Logger2.error("BasicInfo", "toJson error", e);
        }
        return json;
    }

    public static BasicInfo fromJson(String json) {
        // Null or empty input returns null without logging. Text that is not a JSON object is
        // logged and also returns null.
        if (StringUtils2.isEmpty(json)) {
            return null;
        }

        BasicInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            long crashTime = jsonObject.optLong("crashTime");
            // optString on a nested object returns its JSON text, which DeviceInfo.fromJson parses
            // again. When the key is missing, the empty text makes DeviceInfo.fromJson return
            // null, so a null deviceInfo survives a round trip.
            DeviceInfo deviceInfo = DeviceInfo.fromJson(jsonObject.optString("deviceInfo"));
            long inneralSpaceAvailable = jsonObject.optLong("inneralSpaceAvailable");
            long memoryAvailable = jsonObject.optLong("memoryAvailable");
            // Missing string keys read back as empty strings and missing numbers as 0, so a null
            // string written out by toJSONObject comes back as an empty string, not null.
            String packagename = jsonObject.optString("packagename");
            long sdcardSpaceAvailable = jsonObject.optLong("sdcardSpaceAvailable");
            String sdkVersion = jsonObject.optString("sdkVersion");
            String systemLogCat = jsonObject.optString("systemLogCat");
            int userStergyInfo = jsonObject.optInt("userStergyInfo");

            List<ThreadInfo> threadsInfos = null;

            JSONArray threadsInfosJA = jsonObject.optJSONArray("threadsInfos");
            // An absent or empty array leaves threadsInfos null, so an empty list before
            // serialization reads back as null.
            if (threadsInfosJA != null && threadsInfosJA.length() > 0) {
                threadsInfos = new ArrayList<ThreadInfo>();
                for (int i = 0; i < threadsInfosJA.length(); i++) {
                    // Non-object entries give null here. The JSONObject overload of
                    // ThreadInfo.fromJson then returns null and the entry is skipped, so the list
                    // can be shorter than the array.
                    JSONObject json2 = threadsInfosJA.optJSONObject(i);
                    ThreadInfo threadInfo = ThreadInfo.fromJson(json2);
                    if (threadInfo != null) {
                        threadsInfos.add(threadInfo);
                    }
                }
            }

            // The object is built only after every value is read, so a parse failure earlier
            // leaves info null.
            info = new BasicInfo();
            info.setCrashTime(crashTime);
            info.setDeviceInfo(deviceInfo);
            info.setInneralSpaceAvailable(inneralSpaceAvailable);
            info.setMemoryAvailable(memoryAvailable);
            info.setPackagename(packagename);
            info.setSdcardSpaceAvailable(sdcardSpaceAvailable);
            info.setSdkVersion(sdkVersion);
            info.setSystemLogCat(systemLogCat);
            info.setThreadsInfos(threadsInfos);
            info.setUserStergyInfo(userStergyInfo);
        } catch (Exception e) {
            Logger2.error("BasicInfo", "toJson error", e);
        }
        return info;
    }

    /**
     * Fills this instance from an already parsed object. A null argument throws inside the try and
     * is only logged.
     */
    public void parseFromJson(JSONObject jsonObject) {

        try {

            long crashTime = jsonObject.optLong("crashTime");
            DeviceInfo deviceInfo = DeviceInfo.fromJson(jsonObject.optString("deviceInfo"));
            long inneralSpaceAvailable = jsonObject.optLong("inneralSpaceAvailable");
            long memoryAvailable = jsonObject.optLong("memoryAvailable");
            String packagename = jsonObject.optString("packagename");
            long sdcardSpaceAvailable = jsonObject.optLong("sdcardSpaceAvailable");
            String sdkVersion = jsonObject.optString("sdkVersion");
            String systemLogCat = jsonObject.optString("systemLogCat");
            int userStergyInfo = jsonObject.optInt("userStergyInfo");

            List<ThreadInfo> threadsInfos = null;

            JSONArray threadsInfosJA = jsonObject.optJSONArray("threadsInfos");
            if (threadsInfosJA != null && threadsInfosJA.length() > 0) {
                threadsInfos = new ArrayList<ThreadInfo>();
                for (int i = 0; i < threadsInfosJA.length(); i++) {
                    JSONObject json2 = threadsInfosJA.optJSONObject(i);
                    ThreadInfo threadInfo = ThreadInfo.fromJson(json2);
                    if (threadInfo != null) {
                        threadsInfos.add(threadInfo);
                    }
                }
            }

            // All values are read before any setter runs, so a failure while reading leaves this
            // object unchanged instead of half updated.
            this.setCrashTime(crashTime);
            this.setDeviceInfo(deviceInfo);
            this.setInneralSpaceAvailable(inneralSpaceAvailable);
            this.setMemoryAvailable(memoryAvailable);
            this.setPackagename(packagename);
            this.setSdcardSpaceAvailable(sdcardSpaceAvailable);
            this.setSdkVersion(sdkVersion);
            this.setSystemLogCat(systemLogCat);
            this.setThreadsInfos(threadsInfos);
            this.setUserStergyInfo(userStergyInfo);
        } catch (Exception e) {

            Logger2.error("BasicInfo", "toJson error", e);
        }

    }


    /**
     * Compares every field that toJSONObject writes. deviceInfo and the thread list use their own
     * equals, and DeviceInfo and ThreadInfo do not override equals, so those values compare by
     * reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasicInfo basicInfo = (BasicInfo) o;

        if (crashTime != basicInfo.crashTime) return false;
        if (inneralSpaceAvailable != basicInfo.inneralSpaceAvailable) return false;
        if (memoryAvailable != basicInfo.memoryAvailable) return false;
        if (sdcardSpaceAvailable != basicInfo.sdcardSpaceAvailable) return false;
        if (userStergyInfo != basicInfo.userStergyInfo) return false;
        if (deviceInfo != null ? !deviceInfo.equals(basicInfo.deviceInfo) : basicInfo.deviceInfo != null)
            return false;
        if (packagename != null ? !packagename.equals(basicInfo.packagename) : basicInfo.packagename != null)
            return false;
        if (sdkVersion != null ? !sdkVersion.equals(basicInfo.sdkVersion) : basicInfo.sdkVersion != null)
            return false;
        if (systemLogCat != null ? !systemLogCat.equals(basicInfo.systemLogCat) : basicInfo.systemLogCat != null)
            return false;
        return !(threadsInfos != null ? !threadsInfos.equals(basicInfo.threadsInfos) : basicInfo.threadsInfos != null);

    }

    @Override
    public int hashCode() {
        int result;
        // Each long is folded by xoring its high and low halves, and each field is mixed in with
        // the factor 31. It uses the same fields as equals, so equal objects get equal hashes.
        result = (int) (crashTime ^ (crashTime >>> 32));
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (int) (inneralSpaceAvailable ^ (inneralSpaceAvailable >>> 32));
        result = 31 * result + (int) (memoryAvailable ^ (memoryAvailable >>> 32));
        result = 31 * result + (packagename != null ? packagename.hashCode() : 0);
        result = 31 * result + (int) (sdcardSpaceAvailable ^ (sdcardSpaceAvailable >>> 32));
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (systemLogCat != null ? systemLogCat.hashCode() : 0);
        result = 31 * result + (threadsInfos != null ? threadsInfos.hashCode() : 0);
        result = 31 * result + userStergyInfo;
        return result;
    }
}
