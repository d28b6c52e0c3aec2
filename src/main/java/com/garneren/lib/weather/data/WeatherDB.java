package com.garneren.lib.weather.data;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The weather cache: WeatherInfo, WeatherLiveInfo, WeatherAqiInfo, WeatherForecastInfo,
 * WeatherHourForecastInfo and WeatherIndexOfLife.
 */
@Database(name = WeatherDB.NAME, version = WeatherDB.VERSION)
public class WeatherDB {

    public static final String NAME = "WeatherDB";

    public static final int VERSION = 1;
}
