package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.router.interceptor.InterceptorUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventServiceHandler implements IServiceHandler {
    @Override
    public void handleService(final Activity activity, final String event, final Map<String, String> headers) {
        InterceptorUtil.instance().startService(activity, event, headers, new InterceptorUtil.InterceptorCallback() {
            @Override
            public void onSuccess(Activity activity, String event, Map<String, String> headers) {
                try {
                    //模块之间的通信由 event://com.garneren
                    if (event != null && event.startsWith("event://")) {
                        String className = event.replace("event://", "");
                        Object instance = Class.forName(className).newInstance();
                        EventBus.getDefault().post(instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
