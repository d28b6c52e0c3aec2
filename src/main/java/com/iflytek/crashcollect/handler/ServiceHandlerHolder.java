package com.iflytek.crashcollect.handler;

import android.os.Handler;

/**
 * The collector's handler, on its own thread.
 */
public class ServiceHandlerHolder {

    private static Handler handler;

    public static void setHandler(Handler serviceHandler) {
        handler = serviceHandler;
    }
}
