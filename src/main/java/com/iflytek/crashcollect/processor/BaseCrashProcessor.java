package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.Logger2;

/**
 * A processor for a crash that ends the app: once the crash is handled the process is ended, as
 * Android's own handler does.
 */
public abstract class BaseCrashProcessor implements CrashProcessor {

    @Override
    public void process(Context context, CrashInfo crashInfo) {
        handleCrash(context, crashInfo);
    }

    public abstract void handleCrash(Context context, CrashInfo crashInfo);

    protected void finishCrashHandling() {
        Logger2.debug("BaseCrashProcessor", "finishCrashHandling | kill process");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
