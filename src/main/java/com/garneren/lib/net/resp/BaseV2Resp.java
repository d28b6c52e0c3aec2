package com.garneren.lib.net.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the second API generation: a text code, a message and the payload.
 */
public class BaseV2Resp<T> {

    /** The code of a successful reply; the stand-in server answers the same. */
    public static final String SUCCESS = "200";

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;
}
