package com.garneren.lib.smtbrowser.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What native code answers to a page's bridge call, sent to the page as JSON.
 */
public class NativeResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Object data;
}
