/*
 * Handles a bridge call from the web page: it parses the JSON payload into an EventInfoResp, logs
 * its eventId, label and map only in test mode, then sends the serialized native response back
 * through the callback.
 */
package com.garneren.lib.servicesdk.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.servicesdk.manager.PaServiceManager;
import com.garneren.lib.servicesdk.net.resp.EventInfoResp;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class DebugLogHandler  implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        try{
            Gson gson = new Gson();
            EventInfoResp infoResp = gson.fromJson(data, EventInfoResp.class);
            if(PaServiceManager.getInstance().getIsTest()){
                Log.e("h5==",infoResp.eventId+" =    label=="+infoResp.label+" = =map="+infoResp.map);
            }
            // Reached only if parsing and logging did not throw; a Gson error on malformed JSON
            // skips this reply entirely.
            function.onCallBack(gson.toJson(response));
        }catch (RuntimeException e){
            e.printStackTrace();
            Log.e("h5==",e.getMessage());
        }
    }
}
