package com.garneren.business.paservice.net;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server for the car-owner plugin's login code.
 */
public class NiceCarOwnerCodeParam {
    @SerializedName("mobilePhone")
    public String mobilePhone;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("channelType")
    public String channelType;

    public NiceCarOwnerCodeParam(String mobilePhone, String deviceId, String channelType) {
        this.mobilePhone = mobilePhone;
        this.deviceId = deviceId;
        this.channelType = channelType;
    }
}
