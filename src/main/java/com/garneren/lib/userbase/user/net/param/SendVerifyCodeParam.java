/*
 * Gson request body with mobile and a type field that serializes under the key verificationType.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class SendVerifyCodeParam {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("verificationType")
    public String type;
}
