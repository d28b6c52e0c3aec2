package com.garneren.lib.weather.data.params;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a weather query: the city asked for.
 */
public class WeatherQueryParams {

    @SerializedName("city")
    public String city;

    public WeatherQueryParams(String city) {
        this.city = city;
    }
}
