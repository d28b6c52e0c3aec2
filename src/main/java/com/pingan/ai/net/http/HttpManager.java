package com.pingan.ai.net.http;

import android.app.Application;

import com.pingan.ai.net.client.HttpClient;

/**
 * Holds the face SDK's HTTP client; lib.http's requests go through it.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private Application application;
    private HttpClient client = new HttpClient.Builder().build();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpManager init(Application application) {
        this.application = application;
        return this;
    }

    public HttpManager setClient(HttpClient client) {
        this.client = client;
        return this;
    }

    public HttpClient getClient() {
        return client;
    }
}
