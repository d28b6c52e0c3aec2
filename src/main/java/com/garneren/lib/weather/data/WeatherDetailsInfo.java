package com.garneren.lib.weather.data;

/**
 * The answer of platform/weather/queryWeatherDetail. No caller reads its members yet.
 */
public class WeatherDetailsInfo {
}
