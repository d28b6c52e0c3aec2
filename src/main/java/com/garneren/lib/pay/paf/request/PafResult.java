/*
 * Gson target for the plugin callback JSON, exposing only its resultCode.
 */
package com.garneren.lib.pay.paf.request;

import com.google.gson.annotations.SerializedName;

public class PafResult {

    @SerializedName("resultCode")
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
