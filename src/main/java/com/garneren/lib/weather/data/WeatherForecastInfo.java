package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A daily forecast of a city, cached by WeatherForecastInfo_Table; id is assigned by SQLite.
 */
public class WeatherForecastInfo extends BaseModel {
    public long id;
    public String city;
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("tmp_max")
    public String tmp_max;
    @SerializedName("tmp_min")
    public String tmp_min;
    @SerializedName("cond_txt_d")
    public String weatherState;
}
