package com.garneren.business.ota;

import com.google.gson.annotations.SerializedName;

/**
 * The newest version for the platform; forceUpdate when the installed one may no longer be used.
 */
public class AppUpdateResponse {
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("description")
    public String description;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("forceUpdate")
    public boolean forceUpdate;
}
