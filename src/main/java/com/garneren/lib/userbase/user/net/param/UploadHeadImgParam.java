/*
 * Gson request body that does not extend BaseTokenParam, so the caller must set token itself.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class UploadHeadImgParam {
    @SerializedName("token")
    public String token;
}
