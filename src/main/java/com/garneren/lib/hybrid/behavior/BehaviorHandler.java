package com.garneren.lib.hybrid.behavior;

import android.content.Context;

import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

/**
 * Native side of one bridge call of a web page.
 */
public interface BehaviorHandler {

    /**
     * @param context  the web page's Activity
     * @param data     the call's parameters (JSON) as the page sent them
     * @param function answers the page
     * @param response the response to fill and send through function
     */
    void handler(Context context, String data, CallBackFunction function, NativeResponse response);
}
