/*
 * Records third-party binding information as two strings that Gson reads from the JSON keys
 * "weixin" and "QQ".
 */
package com.garneren.lib.userbase.base.data.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:第三方绑定信息
 */
public class ThirdUserInfo implements Serializable {
    @SerializedName("weixin")
    public String weixin;

    /**
     * Gson matches serialized names case-sensitively, so only an exact "QQ" key fills this field.
     */
    @SerializedName("QQ")
    public String QQ;

    @Override
    public String toString() {
        return "ThirdUserInfo{" +
                "weixin='" + weixin + '\'' +
                ", QQ='" + QQ + '\'' +
                '}';
    }
}
