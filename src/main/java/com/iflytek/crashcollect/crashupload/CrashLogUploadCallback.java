package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.http.HttpRequest;
import com.iflytek.crashcollect.http.HttpResponse;

class CrashLogUploadCallback implements HttpRequest.Callback {

    private final CrashLogUploadHelper helper;
    private final UploadListener listener;

    CrashLogUploadCallback(CrashLogUploadHelper helper, UploadListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {
        helper.handleResponse(response, listener);
    }
}
