package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.http.HttpRequest;
import com.iflytek.crashcollect.http.HttpResponse;

class HeartbeatUploadCallback implements HttpRequest.Callback {

    private final HeartbeatUploadHelper helper;
    private final UploadListener listener;

    HeartbeatUploadCallback(HeartbeatUploadHelper helper, UploadListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {
        helper.handleResponse(response, listener);
    }
}
