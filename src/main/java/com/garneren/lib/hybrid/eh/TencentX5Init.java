package com.garneren.lib.hybrid.eh;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * Loads the X5 web engine ahead of the first web page, once per process: a WebView is built and
 * thrown away, so the engine's start-up cost is not paid when the first page opens. Call it on
 * the main thread.
 */
public class TencentX5Init {

    private static final TencentX5Init INSTANCE = new TencentX5Init();

    private boolean initialized;

    private TencentX5Init() {
    }

    public static TencentX5Init getInstance() {
        return INSTANCE;
    }

    public synchronized void initX5(Context context) {
        if (initialized) {
            return;
        }
        new WebView(context.getApplicationContext()).destroy();
        initialized = true;
    }
}
