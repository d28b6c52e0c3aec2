/*
 * Bridge handler that replies with the native response serialized by Gson, whatever fields the
 * payload holds.
 */
package com.garneren.lib.servicesdk.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.servicesdk.net.resp.PlaceholderResp;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

/**
 * 解析h5传入的数据，然后将native的响应回传给h5
 */

public class PassThroughHandler implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        try{
            Gson gson = new Gson();
            // The parse still runs first, so a payload that is not valid JSON for PlaceholderResp
            // throws, is caught below, and no callback is sent.
            PlaceholderResp placeholderResp = gson.fromJson(data, PlaceholderResp.class);
            function.onCallBack(gson.toJson(response));
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
}
