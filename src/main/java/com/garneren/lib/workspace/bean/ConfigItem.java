package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One page config; configContent holds the page's card JSON.
 */
public class ConfigItem {

    @SerializedName("configId")
    public String configId;
    @SerializedName("configVersion")
    public String configVersion;
    @SerializedName("configContent")
    public String configContent;
    @SerializedName("chineseName")
    public String chineseName;
    @SerializedName("appVersion")
    public String appVersion;

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }
}
