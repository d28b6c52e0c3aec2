package com.garneren.lib.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;
import com.garneren.lib.weather.api.WeatherApi;
import com.garneren.lib.weather.api.WeatherUrls;
import com.garneren.lib.weather.data.model.WeatherSummaryInfo;
import com.garneren.lib.weather.data.params.WeatherQueryParams;

import io.reactivex.Single;

/**
 * Weather helpers: the brief weather of a city from the server, and the icon that shows a weather
 * state such as "晴" or "小雨".
 */
public class WeatherDataManager {

    private static final WeatherDataManager INSTANCE = new WeatherDataManager();

    public static WeatherDataManager getInstance() {
        return INSTANCE;
    }

    /** The drawable for the state's kind (snow, rain, cloud, sun), 0 when none matches. */
    public int getWeatherStateIcon(Context context, String state) {
        if (TextUtils.isEmpty(state)) {
            return 0;
        }
        String name;
        if (state.contains("雪")) {
            name = "weather_ic_snow";
        } else if (state.contains("雨")) {
            name = "weather_ic_rain";
        } else if (state.contains("云") || state.contains("阴")) {
            name = "weather_ic_cloudy";
        } else if (state.contains("晴")) {
            name = "weather_ic_sunny";
        } else {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The brief weather of the city (platform/weather/gainWeatherInfo on WeatherUrls' host). */
    public Single<WeatherSummaryInfo> queryWeatherSummary(String city) {
        return ApiGenerator.createApi(WeatherUrls.getHost(), WeatherApi.class)
                .queryWeatherSummaryRx(new WeatherQueryParams(city), WeatherUrls.getGainWeatherInfo())
                .compose(RespTransformer.<WeatherSummaryInfo>newInstance());
    }
}
