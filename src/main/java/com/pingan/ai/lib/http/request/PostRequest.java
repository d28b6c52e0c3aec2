package com.pingan.ai.lib.http.request;

import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.lib.http.HttpClient;
import com.pingan.ai.lib.http.callback.StringCallback;
import com.pingan.ai.lib.http.model.HttpResponse;
import com.pingan.ai.net.http.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A POST with the common headers and a JSON body, sent in the background through HttpManager's
 * client; the callback runs on the main thread.
 */
public class PostRequest {

    private final String url;
    private Object tag;
    private String json = "";

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(JSONObject json) {
        this.json = json.toString();
        return this;
    }

    public void execute(final StringCallback callback) {
        Map<String, String> headers = HttpClient.getInstance().commonHeaders();
        String contentType = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "application/json;charset=utf-8";
        Request.Builder request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(MediaType.parse(contentType), json));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        HttpManager.getInstance().getClient().okHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new HttpResponse<String>(-1, null)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final HttpResponse<String> reply = new HttpResponse<>(response.code(), response.body().string());
                main.post(() -> callback.onSuccess(reply));
            }
        });
    }
}
