package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.ArrayList;

/**
 * The device and app environment that goes with each crash and heartbeat.
 */
public interface BaseEnvironmentCollect {

    ArrayList<ThreadInfo> getCurrentThreadInfos();

    DeviceInfo getDeviceInfo();

    String getLogcatLog();

    long getMemoryAvailable();

    /** 1 internal storage, 2 sd card */
    long getSpaceAvailable(int spaceType);

    String getTarceMessage();

    String mGetPackageName();

    void fillBasicCrashInfo(CrashInfo crashInfo);

    HeartbeatInfo makeHeartbeat();
}
