package com.garneren.lib.weather.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of platform/weather/queryWeatherDetail: the live weather, the air quality, the hourly
 * and daily forecasts, the life indexes and the weather alerts of a city. All but the alerts are
 * cached in WeatherDB.
 */
public class WeatherDetailsInfo {

    @SerializedName("now")
    public WeatherLiveInfo live;
    @SerializedName("air")
    public WeatherAqiInfo aqi;
    @SerializedName("hourly")
    public List<WeatherHourForecastInfo> hourly;
    @SerializedName("daily_forecast")
    public List<WeatherForecastInfo> forecast;
    @SerializedName("lifestyle")
    public List<WeatherIndexOfLife> lifestyle;
    @SerializedName("alarm")
    public List<Alarm> alarms;

    /** A weather alert, e.g. 暴雨蓝色预警. */
    public static class Alarm {
        @SerializedName("title")
        public String title;
        @SerializedName("txt")
        public String txt;
    }
}
