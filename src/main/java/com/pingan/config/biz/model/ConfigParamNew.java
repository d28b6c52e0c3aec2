package com.pingan.config.biz.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request of the config centre: the app, its version, the test flag ("1" test, "0" production) and
 * each config id with the version the app already holds.
 */
public class ConfigParamNew {

    @SerializedName("appId")
    public String appId;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("testFlag")
    public String testFlag;
    @SerializedName("configItems")
    public List<Item> configItems = new ArrayList<>();

    public static class Item {
        @SerializedName("configId")
        public String configId;
        @SerializedName("configVersion")
        public String configVersion;

        public Item(String configId, String configVersion) {
            this.configId = configId;
            this.configVersion = configVersion;
        }
    }
}
