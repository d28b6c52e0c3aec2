package com.garneren.lib.net.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the first API generation: a numeric code, a message and the payload.
 */
public class BaseResp<T> {

    /** The code of a successful reply; the stand-in server answers the same. */
    public static final int SUCCESS = 200;

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;
}
