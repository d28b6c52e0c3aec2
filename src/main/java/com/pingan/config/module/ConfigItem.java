/*
 * Gson model of one config entry. Each field maps to the JSON key of the same name, and id is the
 * only numeric field.
 */
package com.pingan.config.module;

import com.google.gson.annotations.SerializedName;

public class ConfigItem {

    /**
     * Gson leaves id at 0 when the key is absent.
     */
    @SerializedName("id")
    public int    id;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("configContent")
    public String configContent;
    @SerializedName("configId")
    public String configId;
    @SerializedName("configVersion")
    public String configVersion;
    @SerializedName("chineseName")
    public String chineseName;
    @SerializedName("englishName")
    public String englishName;
}
