/*
 * Sends a list of crash records as one JSON object to the URL held by ServerUrlHolder and reports
 * the result to an UploadListener. uploadCrashLogs builds the body and starts an HttpRequest. Its
 * CrashLogUploadCallback hands the response back to handleResponse, which turns it into
 * notifySuccess or notifyFailed.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashupload.server.ServerUrlHolder;
import com.iflytek.crashcollect.http.HttpRequest;
import com.iflytek.crashcollect.http.HttpResponse;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * crash日志信息上传帮助类
 *
 */
public class CrashLogUploadHelper {

    /**
     * Holds the latest request; each call replaces it.
     */
    private HttpRequest request;

    /**
     * 提交crash数据
     *
     * @param list     The crash info list. required
     * @param listener 上传回调接口 if needed.
     */
    public void uploadCrashLogs(List<CrashInfo> list,
                                UploadListener listener) {
        Logger2.debug("CrashLogUploadHelper", "uplaod");
        // A null or empty list returns without calling the listener, so the caller gets no
        // callback at all.
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }

        try {
            String urlDestination = ServerUrlHolder.getUrl();

            JSONObject messages = new JSONObject();
            JSONArray crashLogs = new JSONArray();
        
            for (CrashInfo info : list) {
                crashLogs.put(info.toJSONObject());
            }

            // The body has the shape {"crashlognew": [record, ...]}, with one element per
            // CrashInfo in list order.
            messages.putOpt("crashlognew", crashLogs);

            String messageStr = messages.toString();

            request = new HttpRequest(urlDestination, messageStr,
                    new CrashLogUploadCallback(this, listener));

            request.execute();

        } catch (Exception e) {
            if (Logger2.isDebugEnabled()) {
                Logger2
                        .error("CrashLogUploadHelper", "uploadCrash | error",
                                e);
            }
            // -3 marks a failure while building or starting the request, as opposed to a code from
            // the server.
            notifyFailed(listener, -3, "");
        }
    }

    /**
     * 处理响应
     */
    void handleResponse(HttpResponse response,
                                UploadListener listener) {
        // A missing response is reported with code 9999.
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
            // The code stays -1 when the response code is not an integer, such as null or "abc".
            try {
                code = Integer.parseInt(response.getCode());
            } catch (Exception e) {
            }
            notifyFailed(listener, code, response.getMessage());
        }
    }

    private void notifySuccess(UploadListener listener) {
        Logger2.debug("CrashLogUploadHelper", "notifySuccess");
        if (listener != null) {
            listener.onUploadSuccess();
        }
    }

    final void notifyFailed(UploadListener listener, int responseCode,
                              String errorInfo) {
        Logger2.debug("CrashLogUploadHelper", "notifyFailed");
        // The listener is optional; with null, the outcome is only logged.
        if (listener != null) {
            listener.onUploadFailed(responseCode, errorInfo);
        }
    }

}
