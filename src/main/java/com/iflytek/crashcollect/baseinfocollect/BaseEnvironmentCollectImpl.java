/*
 * Gathers device, app and runtime facts for crash reports and heartbeats. The constructor reads
 * the device totals, process name, package name and app version once and caches them.
 * fillBasicCrashInfo copies those cached values into a CrashInfo and lets the user strategy
 * override some of them. It then adds values read at crash time: free space, free memory, thread
 * dumps, logcat, matched operation logs and setups, and network type. makeHeartbeat builds a
 * smaller record from the same cached values and strategy, and the other getters pass single
 * readings straight through to the utility classes.
 */
package com.iflytek.crashcollect.baseinfocollect;

import android.content.Context;

import com.iflytek.crashcollect.XLog;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;
import com.iflytek.crashcollect.util.DeviceInfoUtils;
import com.iflytek.crashcollect.util.EnvironmentInfo;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.ThreadDumpUtils;
import com.iflytek.crashcollect.util.date.DateFormatter;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.text.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseEnvironmentCollectImpl implements BaseEnvironmentCollect {
    /**
     * Name of the process this instance was built in, read once in initDeviceInfo and later put in
     * front of the crash thread name.
     */
    private String processName;
    private Context context = null;
    /**
     * Built once in the constructor and shared by getDeviceInfo, fillDeviceInfo and makeHeartbeat,
     * so every report carries the readings taken at construction time, not at crash time.
     */
    private DeviceInfo deviceInfo;
    private String packageName;
    private String appVersion;

    /**
     * The context must be non-null, because its getPackageName is called directly here after
     * initDeviceInfo runs.
     */
    public BaseEnvironmentCollectImpl(Context context) {
        this.context = context;
        this.initDeviceInfo(context);
        this.packageName = context.getPackageName();
        this.appVersion = DeviceInfoUtils.getAppVersionName(context);
    }

    /**
     * Reads device totals once; the available space and available memory figures are instead read
     * fresh in fillBasicCrashInfo. The getDeviceUniqueId result fills the constructor slot named
     * mac.
     */
    private void initDeviceInfo(Context context) {
        int api = DeviceInfoUtils.getSdkInt();
        long totalMem = DeviceInfoUtils.getTotalRam();
        String deviceName = DeviceInfoUtils.getDeviceModel();
        boolean isRooted = DeviceInfoUtils.isRooted();
        String osVersion = DeviceInfoUtils.getOsVersion();
        long inneralSpaceTotal = DeviceInfoUtils.getInternalTotalSpace();
        long sdcardSpaceTotal = DeviceInfoUtils.getSdcardTotalSpace();
        String imei = DeviceInfoUtils.getImei(context);
        String mac = DeviceInfoUtils.getDeviceUniqueId(context);
        // Argument order must match the DeviceInfo constructor: imei, mac, API level, total
        // memory, model, rooted flag, OS version, internal total, sdcard total.
        deviceInfo = new DeviceInfo(imei, mac, api, totalMem, deviceName, isRooted, osVersion, inneralSpaceTotal, sdcardSpaceTotal);
        processName = ProcessUtil.getCurrentProcessName(context);
    }

    @Override
    public ArrayList<ThreadInfo> getCurrentThreadInfos() {

        // Takes a fresh dump on every call; fillBasicCrashInfo makes the same call, but only when
        // the report has no thread list yet.
        return ThreadDumpUtils.getCurrentThreadsInfo();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public String getLogcatLog() {

        // Uses the same argument, 100000, as fillBasicCrashInfo, so both paths capture logcat the
        // same way.
        return ThreadDumpUtils.getSystemLogcat(100000);
    }

    @Override
    public long getMemoryAvailable() {
        // Read on every call, unlike the total memory cached in deviceInfo.
        return DeviceInfoUtils.getAvailableRam(context);
    }

    @Override
    public long getSpaceAvailable(int spaceType) {
        // Type 1 selects internal storage and 2 the sdcard. Any other value, such as 0 or 3,
        // returns 0 rather than an error, so callers cannot tell an unknown type from an empty
        // volume.
        if (spaceType == 1) {
            return DeviceInfoUtils.getInternalAvailableSpace();

        } else if (spaceType == 2) {
            return DeviceInfoUtils.getSdcardAvailableSpace();
        } else {
            return 0;
        }
    }

    @Override
    public String getTarceMessage() {
        return "";
    }

    @Override
    public String mGetPackageName() {
        if (null == context) {
            return null;
        }
        return context.getPackageName();
    }

    /** 填充设备信息 */
    private void fillDeviceInfo(CrashInfo crashInfo) {
        // Copies each DeviceInfo field from the cached instance. deviceInfo is always assigned in
        // the constructor, so it is not null here.
        crashInfo.setDeviceApiLevel(this.deviceInfo.getDeviceApiLevel());
        crashInfo.setDeviceImei(this.deviceInfo.getDeviceImei());
        crashInfo.setDeviceMac(this.deviceInfo.getDeviceMac());
        crashInfo.setDeviceMemoryTotal(this.deviceInfo.getDeviceMemoryTotal());
        crashInfo.setDeviceName(this.deviceInfo.getDeviceName());
        crashInfo.setDeviceRooted(this.deviceInfo.isDeviceRooted());
        crashInfo.setDeviceSystemVersion(this.deviceInfo
                .getDeviceSystemVersion());
        crashInfo.setInneralSpaceTotal(this.deviceInfo.getInneralSpaceTotal());
        crashInfo.setSdcardSpaceTotal(this.deviceInfo.getSdcardSpaceTotal());

    }

    // 填充基础crash信息
    @Override
    public void fillBasicCrashInfo(CrashInfo crashInfo) {
        Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo");

        // The crash time is the moment this method runs, formatted to milliseconds, not the moment
        // the exception was thrown.
        crashInfo.setCrashTime(currentTimeString());

        Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo | setCrashTime");

        // Defaults from the cached device info, package name and app version are written first, so
        // the strategy block below can overwrite them only when it has a non-blank value.
        fillDeviceInfo(crashInfo);
        crashInfo.setPackagename(this.packageName);
        // This SDK version literal is repeated in makeHeartbeat; crash reports and heartbeats
        // report the same value only while both are changed together.
        crashInfo.setSdkVersion("1.0.30");
        crashInfo.setAppVersion(this.appVersion);

        UserStrategyInfo usrStrgyInfo = UserStrategy.getUserStrategyInfo();

        // Without a strategy the report keeps the defaults and gets no app id, uid, channel,
        // custom data, used app or time since start.
        if (usrStrgyInfo != null) {
            crashInfo.setAppId(usrStrgyInfo.getAppId());

            String uid = UserStrategy.getUid();

            Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo | uid = " + uid);
            crashInfo.setUid(uid);
            crashInfo.setChannel(usrStrgyInfo.getChannelId());
            crashInfo.setCustomerdata(usrStrgyInfo.getCustomParms());

            // Blank strategy values are skipped, so an empty app version from the strategy does
            // not erase the version read from the package.
            if (StringUtils2.isNotBlank(usrStrgyInfo.getAppVersion())) {
                crashInfo.setAppVersion(usrStrgyInfo.getAppVersion());
            }

            if (StringUtils2.isNotBlank(usrStrgyInfo.getAppPackageName())) {
                crashInfo.setPackagename(usrStrgyInfo.getAppPackageName());
            }

            if (StringUtils2.isNotBlank(usrStrgyInfo.getUsedApp())) {
                crashInfo.setUsedApp(usrStrgyInfo.getUsedApp());
            }

            // 额外增添信息
            crashInfo.setMillisSinceStart(usrStrgyInfo.timeSinceStart());

        }

        // 自定义日志。
        crashInfo.setCustomLog(XLog.getCurrentCustomLog());
        Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo | customLog");

        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | crashType != nativeCrash");
        // Free space and free memory are read at crash time, unlike the totals cached in
        // deviceInfo.
        crashInfo.setInneralSpaceAvailable(DeviceInfoUtils.getInternalAvailableSpace());

        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | getInneralSpaceAvailable");
        crashInfo.setSdcardSpaceAvailable(DeviceInfoUtils.getSdcardAvailableSpace());

        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | setSdcardSpaceAvailable");
        crashInfo.setMemoryAvailable(DeviceInfoUtils.getAvailableRam(context));

        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | getMemoryAvailable");
        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | collect full data");

        // A thread list the caller already set is kept; a dump of the current threads is taken
        // here only when none is present.
        if(crashInfo.getThreadsInfos()==null){
            crashInfo.setThreadsInfos(ThreadDumpUtils.getCurrentThreadsInfo());
        }

        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | getCurrentThreadsInfo");

        crashInfo.setSystemLogCat(ThreadDumpUtils
                .getSystemLogcat(100000));
        Logger2.debug("BaseEnvironmentCollectImpl",
                "fillBasicCrashInfo | getSystemLogCat");

        // 从用户策略中获取事件和CrashSetup。
        crashInfo.setOpLogs(buildOpLogs(crashInfo));
        // Op logs and setups are both matched against the crash stack, so they only match anything
        // if crashInfo already holds its stack when this method is called.
        crashInfo.setCrashSetups(buildCrashSetups(crashInfo));

        // APN信息
        String apn = EnvironmentInfo.getExistingInstance()
                .getNetworkType();
        crashInfo.setApn(apn);

        Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo | apn = " + apn);

        // Puts the process name in front, so process "app:remote" and thread "main" give
        // "app:remote#main". A null thread name becomes the text null after the hash, and a second
        // call adds the prefix again.
        crashInfo.setCrashThreadName(processName + "#" + crashInfo.getCrashThreadName());
    }

    /**
     * 从用户策略中获取操作日志列表。
     *
     * @param crashInfo 待匹配的crash日志。
     */
    private String buildOpLogs(CrashInfo crashInfo) {
        // A null crashInfo gives null, while a strategy that returns no matches gives an empty
        // string.
        if (crashInfo == null) {
            return null;
        }
        List<String> opLogs = UserStrategy.getOpLogByLog(crashInfo.getCrashStack());
        String result = "";
        if (opLogs != null && !opLogs.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (String op : opLogs) {
                // Each entry is followed by the separator, so ["a","b"] becomes "a!@#b!@#", with a
                // trailing separator.
                sb.append(op).append("!@#");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 从用户策略中获取setup列表。
     *
     * @param crashInfo 待匹配的crash日志。
     */
    private String buildCrashSetups(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return null;
        }
        Map<String, String> setups = UserStrategy.getCrashSetupByLog(crashInfo.getCrashStack());
        String result = "";

        if (setups != null && !setups.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : setups.entrySet()) {
                // Each pair becomes key:value plus the separator, so {"k":"v"} gives "k:v!@#".
                // Pair order follows the returned map's iteration order.
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append("!@#");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 获取当前时间的字符串
     */
    private static String currentTimeString() {
        Date date = new Date();
        // Formats to millisecond precision; crash records and heartbeats share this shape.
        String formattedDate = DateFormatter.format(date.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
        return formattedDate;
    }

    /**
     * 填充HeartbeatInfo心跳信息。
     */
    @Override
    public HeartbeatInfo makeHeartbeat() {
        // Uses the same cached device values as a crash report but leaves out the rooted flag,
        // memory and storage figures, threads, logcat and custom data. The strategy supplies only
        // the app id, uid, channel, and non-blank version and package overrides.
        HeartbeatInfo heatbeat = new HeartbeatInfo();
        heatbeat.setCurrenttime(currentTimeString());
        heatbeat.setDeviceImei(deviceInfo.getDeviceImei());
        heatbeat.setDeviceMac(deviceInfo.getDeviceMac());
        heatbeat.setDeviceApiLevel(deviceInfo.getDeviceApiLevel());
        heatbeat.setDeviceName(deviceInfo.getDeviceName());
        heatbeat.setDeviceSystemVersion(deviceInfo.getDeviceSystemVersion());
        heatbeat.setPackagename(this.packageName);
        heatbeat.setSdkVersion("1.0.30");
        heatbeat.setAppVersion(this.appVersion);


        UserStrategyInfo usrStrgyInfo = UserStrategy.getUserStrategyInfo();
        if (usrStrgyInfo != null) {
            heatbeat.setAppId(usrStrgyInfo.getAppId());

            String uid = UserStrategy.getUid();

            Logger2.debug("BaseEnvironmentCollectImpl", "fillBasicCrashInfo | uid = " + uid);
            heatbeat.setUid(uid);

            heatbeat.setChannel(usrStrgyInfo.getChannelId());

            if (StringUtils2.isNotBlank(usrStrgyInfo.getAppVersion())) {
                heatbeat.setAppVersion(usrStrgyInfo.getAppVersion());
            }

            if (StringUtils2.isNotBlank(usrStrgyInfo.getAppPackageName())) {
                heatbeat.setPackagename(usrStrgyInfo.getAppPackageName());
            }
        }
        return heatbeat;
    }
}
