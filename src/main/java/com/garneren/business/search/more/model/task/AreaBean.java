package com.garneren.business.search.more.model.task;

import com.google.gson.annotations.SerializedName;

/**
 * An area that work guides are filtered by.
 */
public class AreaBean {
    @SerializedName("areacode")
    public String areacode;
    @SerializedName("areaName")
    public String areaName;
}
