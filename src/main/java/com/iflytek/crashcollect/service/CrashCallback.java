package com.iflytek.crashcollect.service;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Where a monitor hands each crash it catches.
 */
public interface CrashCallback {

    void onCrash(CrashInfo crashInfo);
}
