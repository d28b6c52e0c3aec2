/*
 * Adds mobile to the inherited token; hasOpenface stays null unless a caller assigns it, since the
 * constructor sets only mobile.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class IsOpenFaceParam extends BaseTokenParam {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("hasOpenface")
    public String hasOpenface;

    public IsOpenFaceParam(String mobile) {
        this.mobile = mobile;
    }
}
