package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Air quality of a city, cached by WeatherAqiInfo_Table; id is assigned by SQLite.
 */
public class WeatherAqiInfo extends BaseModel {
    public long id;
    public String city;
    @SerializedName("aqi")
    public String aqi;
    @SerializedName("qlty")
    public String aqiType;
    @SerializedName("no2")
    public String no2;
    @SerializedName("so2")
    public String so2;
    @SerializedName("co")
    public String co;
    @SerializedName("pm10")
    public String pm10;
    @SerializedName("pm25")
    public String pm25;
    @SerializedName("o3")
    public String o3;
}
