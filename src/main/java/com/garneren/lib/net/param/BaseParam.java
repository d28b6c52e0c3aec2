package com.garneren.lib.net.param;

import com.google.gson.Gson;

/**
 * Wraps a request parameter sent as one form field ("jsonData"): Retrofit writes a field with
 * toString(), which gives the parameter as JSON.
 */
public class BaseParam<T> {

    private static final Gson GSON = new Gson();

    public final T data;

    public BaseParam(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return GSON.toJson(data);
    }
}
