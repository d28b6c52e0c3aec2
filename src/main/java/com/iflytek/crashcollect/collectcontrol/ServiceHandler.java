package com.iflytek.crashcollect.collectcontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the messages of the collector's thread to its CrashHandler.
 */
class ServiceHandler extends Handler {

    private final CrashHandler crashHandler;

    ServiceHandler(CrashHandler crashHandler, Looper looper) {
        super(looper);
        this.crashHandler = crashHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        crashHandler.handleMessage(msg);
    }
}
