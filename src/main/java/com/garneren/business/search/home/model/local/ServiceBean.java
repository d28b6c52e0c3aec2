package com.garneren.business.search.home.model.local;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended service.
 */
public class ServiceBean {
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("nativePage")
    public String nativePage;
    @SerializedName("label")
    public String label;
}
