package com.pingan.ai.lib.http.model;

/**
 * A reply's HTTP code and body (code -1 and a null body when no reply came).
 */
public class HttpResponse<T> {
    private final int code;
    private final T body;

    public HttpResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
