package com.garneren.business.ota;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the version check: the platform ("2", Android, as the service pool asks too) and the
 * installed version.
 */
public class CheckUpdateParam {
    @SerializedName("appType")
    public String appType = "2";
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;

    public CheckUpdateParam(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
