package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

/**
 * One config as the config centre returns it.
 */
public class ConfigBean {
    @SerializedName("configId")
    private String configId;
    @SerializedName("configVersion")
    private String configVersion;
    @SerializedName("chineseName")
    private String chineseName;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("configContent")
    private String configContent;

    public String getConfigId() {
        return configId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getConfigContent() {
        return configContent;
    }
}
