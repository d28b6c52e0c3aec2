/*
 * Sends heartbeat records as one JSON object to the URL held by ServerUrlHolder and reports the
 * outcome to an UploadListener. A HeartbeatUploadCallback passes the HTTP response back to
 * handleResponse. The failure codes match the crash log helper: -3 when building or starting the
 * request throws, 9999 for a missing response, and otherwise the parsed server code, or -1 when
 * that code is not an integer.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.http.HttpRequest;
import com.iflytek.crashcollect.http.HttpResponse;
import com.iflytek.crashcollect.crashupload.server.ServerUrlHolder;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartbeatUploadHelper {

    /**
     * Holds the latest request; each call replaces it.
     */
    private HttpRequest request;

    public void uploadHeartbeats(List<HeartbeatInfo> list, UploadListener listener) {

        // With a null or empty list nothing is sent and the listener is not called.
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }

        try {
            JSONObject messages = new JSONObject();
            JSONArray zip = new JSONArray();

            for (HeartbeatInfo info : list) {
                zip.put(info.toJSONObject());
            }

            // The body has the shape {"heartbeatlog": [heartbeat, ...]}.
            messages.putOpt("heartbeatlog", zip);

            String messageStr = messages.toString();

            Logger2.debug("HeartbeatUploadHelper", "uploadCrash");

            // The callback carries this helper and the listener, so the response comes back
            // through handleResponse to the same listener.
            request = new HttpRequest(ServerUrlHolder.getUrl(), messageStr, new HeartbeatUploadCallback(this, listener));

            request.execute();

        } catch (Exception err) {
            if (Logger2.isDebugEnabled()) {
                Logger2
                        .error("HeartbeatUploadHelper", "uploadCrash | error",
                                err);
            }
            notifyFailed(listener, -3, "");
        }
    }

    void handleResponse(HttpResponse response,
                                UploadListener listener) {
        if (response == null) {
            notifyFailed(listener, 9999,
                    "内部错误");
            return;
        }
        if (response.isSuccess()) {
            // 上传成功
            notifySuccess(listener);
        } else {
            // 上传失败
            int code = -1;
            // A code of "500" gives 500, while "abc" leaves -1.
            try {
                code = Integer.parseInt(response.getCode());
            } catch (Exception e) {
            }
            notifyFailed(listener, code, response.getMessage());
        }
    }

    /**
     * 通知上传成功
     */
    private void notifySuccess(UploadListener listener) {
        Logger2.debug("HeartbeatUploadHelper", "notifySuccess");

        if (listener != null) {
            listener.onUploadSuccess();
        }
    }

    /**
     * 通知上传错误
     */
    final void notifyFailed(UploadListener listener, int responseCode, String errorInfo) {
        Logger2.debug("HeartbeatUploadHelper", "notifyFailed");
        // With a null listener, the result is only logged.
        if (listener != null) {
            listener.onUploadFailed(responseCode, errorInfo);
        }
    }

}
