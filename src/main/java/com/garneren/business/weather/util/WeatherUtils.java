package com.garneren.business.weather.util;

import android.text.TextUtils;

import com.garneren.business.weather.R;

/**
 * What the weather rows show for a value: the header's background for a weather state, the AQI's
 * level icon, and a life index's brief.
 */
public class WeatherUtils {

    /** A colour by the state's kind (snow, rain, cloud, sun), for setBackgroundResource. */
    public static int getWeatherBackground(String weatherState) {
        if (TextUtils.isEmpty(weatherState)) {
            return R.color.weather_bg_default;
        }
        if (weatherState.contains("雪")) {
            return R.color.weather_bg_snow;
        } else if (weatherState.contains("雨")) {
            return R.color.weather_bg_rain;
        } else if (weatherState.contains("云") || weatherState.contains("阴")) {
            return R.color.weather_bg_cloudy;
        } else if (weatherState.contains("晴")) {
            return R.color.weather_bg_sunny;
        }
        return R.color.weather_bg_default;
    }

    /** The level icon of the AQI (up to 100, up to 200, above, as the gauge colours it); 0 for no number. */
    public static int getAqiIcon(String aqi) {
        int value;
        try {
            value = Integer.parseInt(aqi.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        if (value <= 100) {
            return R.drawable.weather_ic_aqi_level1;
        } else if (value <= 200) {
            return R.drawable.weather_ic_aqi_level2;
        }
        return R.drawable.weather_ic_aqi_level3;
    }

    /** The brief without surrounding blanks; "" for none. */
    public static String formatBrief(String brief) {
        return brief == null ? "" : brief.trim();
    }
}
