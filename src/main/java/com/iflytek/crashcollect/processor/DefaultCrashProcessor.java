/*
 * Handles a crash with no extra work: it logs the call and, for a non-null crash, only runs the
 * base class finish step.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.Logger2;

/**
 * 默认的崩溃处理器
 */
public class DefaultCrashProcessor extends BaseCrashProcessor
{
    @Override
    public void handleCrash(Context context, CrashInfo crashInfo)
    {
        Logger2.debug("BaseCrashProcessor", "handleCrash");
        if (null == crashInfo)
        {
            return;
        }
        super.finishCrashHandling();
    }
}
