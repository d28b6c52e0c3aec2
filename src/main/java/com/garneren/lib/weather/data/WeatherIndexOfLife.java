/*
 * Holds one life index entry: Gson fills brf, txt and type from JSON keys of the same names, and
 * DBFlow stores the entry with city under an id key.
 */
package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class WeatherIndexOfLife extends BaseModel {

    /**
     * 0 until a save assigns a database key.
     */
    public long id;

    public String city;

    @SerializedName("brf")//生活指数简介
    public String brf;

    @SerializedName("txt")//生活指数描述信息
    public String txt;

    @SerializedName("type")//生活指数类型
    public String type;

    @Override
    public String toString() {
        return "WeatherIndexOfLife {" +
                "id=" + id +
                ", city='" + city + '\'' +
                ", brf='" + brf + '\'' +
                ", txt='" + txt + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
