package com.garneren.lib.weather.data.model;

import com.garneren.lib.weather.data.WeatherInfo;

/**
 * The brief weather of a city that platform/weather/gainWeatherInfo answers (cond_txt, tmp,
 * cond_image_url, qlty, city): the same fields as the cached WeatherInfo.
 */
public class WeatherSummaryInfo extends WeatherInfo {
}
