package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * What happens after a crash has been recorded.
 */
public interface CrashProcessor {

    void process(Context context, CrashInfo crashInfo);
}
