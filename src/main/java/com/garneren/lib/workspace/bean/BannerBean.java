package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the home page: its picture's name and where a click leads.
 */
public class BannerBean {

    @SerializedName("picName")
    public String picName;
    @SerializedName("picSkipUrl")
    public String picSkipUrl;
    @SerializedName("serviceId")
    public String serviceId;

    public String getPicName() {
        return picName;
    }

    public String getPicSkipUrl() {
        return picSkipUrl;
    }

    public String getServiceId() {
        return serviceId;
    }
}
