/*
 * Request body for the config lookup, filled by TConfigDaoImpl and serialized by Gson under the
 * keys named in each annotation. It carries the app identity, the user details, a test flag and
 * the list of config items being asked for.
 */
package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigParam {

    @SerializedName("appId")
    private String appId;
    @SerializedName("userInfo")
    private UserInfo userInfo;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("testFlag")
    private String testFlag;

    /**
     * TConfigDaoImpl puts exactly one item here, holding the wanted config id and the version the
     * caller already has.
     */
    @SerializedName("configItems")
    private List<ConfigItem> configItems;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<ConfigItem> getConfigItems() {
        return configItems;
    }

    public void setConfigItems(List<ConfigItem> configItems) {
        this.configItems = configItems;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public String getTestFlag() {
        return testFlag;
    }

    public void setTestFlag(String testFlag) {
        this.testFlag = testFlag;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
