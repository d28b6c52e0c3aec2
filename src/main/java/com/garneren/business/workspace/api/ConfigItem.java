package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

/**
 * One config asked of the config centre: its id and the version held locally.
 */
public class ConfigItem {
    @SerializedName("configId")
    private String configId;
    @SerializedName("configVersion")
    private String configVersion;

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }
}
