/*
 * Gson model that carries one phone number string under the key phoneNum.
 */
package com.garneren.lib.hybrid.eh.bean;

import com.google.gson.annotations.SerializedName;

public class WebCallPhoneBean {
    @SerializedName("phoneNum")
    public String phoneNum;
}
