/*
 * Gson model with four string fields, mchOrderNo, action, token and merchantNo, each read from the
 * JSON key of the same name.
 */
package com.garneren.lib.hybrid.eh.bean;

import com.google.gson.annotations.SerializedName;

public class PascPayBean {

    @SerializedName("mchOrderNo")
    public String mchOrderNo;
    @SerializedName("action")
    public String action;
    @SerializedName("token")
    public String token;
    @SerializedName("merchantNo")
    public String merchantNo;
}
