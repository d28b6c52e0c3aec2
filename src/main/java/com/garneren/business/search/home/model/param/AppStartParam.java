package com.garneren.business.search.home.model.param;

import com.google.gson.annotations.SerializedName;

/**
 * Who asks for recommendations: the channel, the app version and the area.
 */
public class AppStartParam {
    @SerializedName("channel")
    public String channel;
    @SerializedName("version")
    public String version;
    @SerializedName("area")
    public String area;

    public static AppStartParam instance(String channel, String version, String area) {
        AppStartParam param = new AppStartParam();
        param.channel = channel;
        param.version = version;
        param.area = area;
        return param;
    }
}
