package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The weather shown on the home page; cond_txt is the weather state's name.
 */
public class MainPageWeatherInfo {

    @SerializedName("cond_txt")
    public String cond_txt;
}
