/*
 * Holds one hourly forecast entry: Gson fills hour, tmp and weatherState from the JSON keys time,
 * tmp and cond_txt, and DBFlow stores the entry with id as its row key.
 */
package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class WeatherHourForecastInfo extends BaseModel {
    /**
     * Stays 0 until a save assigns a database key.
     */
    public long id;
    public String city;
    @SerializedName("time")//小时预报
    public String hour;

    @SerializedName("tmp")//温度
    public String tmp;
    @SerializedName("cond_txt")//天气状况，如：多云
    public String weatherState;


    @Override
    public String toString() {
        return "WeatherHourForecastInfo{" +
                "id=" + id +
                ", city = '" + city + '\'' +
                ", hour = '" + hour + '\'' +
                ", tmp= '" + tmp + '\'' +
                ", weatherState='" + weatherState + '\'' +
                '}';
    }
}
