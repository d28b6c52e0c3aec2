/*
 * Gson response model mapping four string fields by their JSON keys: the submitted code, mobile
 * and type, plus a validateCode returned by the check.
 */
package com.garneren.lib.userbase.user.net.resp;

import com.google.gson.annotations.SerializedName;

public class CheckVerifyCodeResp {
    @SerializedName("verificationCode")
    public String verificationCode;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("verificationType")
    public String verificationType;
    @SerializedName("validateCode")
    public String validateCode;
}
