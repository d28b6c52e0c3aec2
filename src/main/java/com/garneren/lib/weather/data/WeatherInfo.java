package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Brief weather of a city, cached by WeatherInfo_Table; id is assigned by SQLite (null until saved).
 */
public class WeatherInfo extends BaseModel {
    public Long id;
    @SerializedName("cond_txt")
    public String cond_txt;
    @SerializedName("tmp")
    public String tmp;
    @SerializedName("cond_image_url")
    public String cond_image_url;
    @SerializedName("qlty")
    public String qlty;
    public String city;
}
