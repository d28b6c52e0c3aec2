/*
 * Gson maps a JSON config response into these fields. The nested "weather" object holds boolean
 * switches for the weather feature and its forecast and index sections, with JSON keys renamed by
 * @SerializedName.
 */
package com.garneren.business.weather.config;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

  @SerializedName("weather")
  public WeatherConfig weather;


  public static class WeatherConfig {

    @SerializedName("enable")
    public boolean enabled;
    @SerializedName("predictionOf24Hours")
    public boolean hourlyForecast;
    @SerializedName("predictionOf7Days")
    public boolean sevenDayForecast;
    @SerializedName("indexOfLiving")
    public boolean livingIndex;
    @SerializedName("indexOfOthers")
    public boolean otherIndex;
  }

}
