package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Current weather of a city, cached by WeatherLiveInfo_Table; id is assigned by SQLite.
 */
public class WeatherLiveInfo extends BaseModel {
    public long id;
    public String city;
    @SerializedName("cond_txt")
    public String weatherState;
    @SerializedName("tmp")
    public String tmp;
    @SerializedName("cond_image_url")
    public String cond_image_url;
    @SerializedName("fl")
    public String feel;
    @SerializedName("wind_dir")
    public String wind_dir;
    @SerializedName("wind_sc")
    public String wind_sc;
    @SerializedName("vis")
    public String vis;
    @SerializedName("hum")
    public String hum;
    @SerializedName("pres")
    public String pres;
    @SerializedName("maxMin")
    public String maxMin;
}
