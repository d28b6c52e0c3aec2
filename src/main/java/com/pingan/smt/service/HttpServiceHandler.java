/*
 * Sends every HTTP service request to a single web transfer route, carrying the URL and any
 * headers.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.HashMap;
import java.util.Map;

public class HttpServiceHandler implements IServiceHandler {

    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
        // Headers are copied so the caller's map is left unchanged, and the URL is put afterwards
        // so it overrides any key_url header.
        HashMap<String, String> requestHeaders = new HashMap<>();
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        requestHeaders.put(ServiceTable.Web.KEY_URL, event);
        // A URL containing the {token} placeholder marks the target page as needing login; a null
        // event skips this check.
        if (event != null && event.contains(ServiceTable.User.TAG_TOKEN)) {
            requestHeaders.put("needLogin", "true");
        }
        //所有http的服务统一跳转到这个界面进行处理
        BaseJumper.jumpSeriaARouter(ServiceTable.Web.PATH_WEB_TRANSFER_ACTIVITY,
                requestHeaders);
    }
}
