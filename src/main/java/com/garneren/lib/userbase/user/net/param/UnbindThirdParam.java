/*
 * Gson request body naming the login type to unbind; the constructor sets osType to the fixed
 * string "2" on every instance.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class UnbindThirdParam {
    @SerializedName("loginType")
    public String loginType;
    @SerializedName("osType")
    public String osType;

    public UnbindThirdParam(String loginType) {
        this.loginType = loginType;
        this.osType = "2";
    }
}
