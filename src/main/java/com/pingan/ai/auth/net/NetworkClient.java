package com.pingan.ai.auth.net;

import com.pingan.ai.auth.common.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the licence server (Constants.REQUEST_URL + API_METHOD) for this device's licence, in the
 * background; the callback runs on okhttp's thread.
 */
public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void requestLicense(String appId, String encryptMachineCode, String androidId, final AuthCallback callback) {
        String body;
        try {
            body = new JSONObject().put("appId", appId).put("machineCode", encryptMachineCode)
                    .put("androidId", androidId).toString();
        } catch (JSONException e) {
            callback.failed();
            return;
        }
        Request request = new Request.Builder().url(Constants.REQUEST_URL + Constants.API_METHOD)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.success(response.body().string());
                } else {
                    callback.failed();
                }
            }
        });
    }
}
