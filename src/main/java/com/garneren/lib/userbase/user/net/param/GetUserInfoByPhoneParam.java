/*
 * Gson request body holding one mobile number, set by the constructor and serialized under the key
 * mobile.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoByPhoneParam {
    @SerializedName("mobile")
    public String mobile;


    public GetUserInfoByPhoneParam(String mobile) {
        this.mobile = mobile;
    }
}
