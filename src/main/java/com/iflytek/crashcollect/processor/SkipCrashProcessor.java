package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * For what doesn't end the app (errors, caught exceptions): nothing more to do.
 */
public class SkipCrashProcessor implements CrashProcessor {

    @Override
    public void process(Context context, CrashInfo crashInfo) {
    }
}
