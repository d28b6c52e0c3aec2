package com.iflytek.crashcollect.crashupload;

import android.content.Context;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.util.Logger2;

import java.util.Collections;

/**
 * Posts each heartbeat through HeartbeatUploadHelper, once uploading is set up.
 */
public class HeartbeatUploader {

    private CrashUpLoadRequest uploadRequest;

    public HeartbeatUploader(Context context) {
    }

    public void setUploadRequest(CrashUpLoadRequest request) {
        this.uploadRequest = request;
    }

    public void upload(HeartbeatInfo info) {
        if (uploadRequest == null) {
            Logger2.debug("HeartbeatUploader", "upload | crashUpLoadRequest is null");
            return;
        }
        new HeartbeatUploadHelper().uploadHeartbeats(Collections.singletonList(info), new UploadListener() {
            @Override
            public void onUploadSuccess() {
                Logger2.debug("HeartbeatUploader", "upload | success");
            }

            @Override
            public void onUploadFailed(int code, String info) {
                Logger2.debug("HeartbeatUploader", "upload | failed " + code + " " + info);
            }
        });
    }
}
