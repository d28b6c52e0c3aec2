package com.pingan.ai.lib.http;

import com.pingan.ai.lib.http.model.RequestHeaders;
import com.pingan.ai.lib.http.request.PostRequest;

import java.util.LinkedHashMap;

/**
 * Entry of the face SDK's requests: the headers every request carries, and POST requests.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final LinkedHashMap<String, String> commonHeaders = new LinkedHashMap<>();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpClient addCommonHeaders(RequestHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.putAll(headers.headersMap);
        }
        return this;
    }

    public LinkedHashMap<String, String> commonHeaders() {
        synchronized (commonHeaders) {
            return new LinkedHashMap<>(commonHeaders);
        }
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
