package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the home page's banners of one channel and app version.
 */
public class BannerParam {
    @SerializedName("channel")
    public String channel;
    @SerializedName("appVersion")
    public String appVersion;

    public BannerParam(String channel, String appVersion) {
        this.channel = channel;
        this.appVersion = appVersion;
    }
}
