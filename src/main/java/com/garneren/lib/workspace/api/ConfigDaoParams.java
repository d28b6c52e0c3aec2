package com.garneren.lib.workspace.api;

/**
 * What a {@link ConfigDao} is asked for: a config id and the version held locally.
 */
public class ConfigDaoParams {

    private final String configId;
    private final String configVersion;
    private final String testFlag;
    private final String url;

    public ConfigDaoParams(String configId, String configVersion, String testFlag, String url) {
        this.configId = configId;
        this.configVersion = configVersion;
        this.testFlag = testFlag;
        this.url = url;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getTestFlag() {
        return testFlag;
    }

    public String getUrl() {
        return url;
    }
}
