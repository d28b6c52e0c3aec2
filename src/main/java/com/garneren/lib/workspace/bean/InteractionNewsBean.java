package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One news line of the marquee; origin is the page the news opens.
 */
public class InteractionNewsBean {

    @SerializedName("title")
    public String title;
    @SerializedName("origin")
    public String origin;

    public String getOrigin() {
        return origin;
    }
}
