package com.garneren.lib.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;
import com.garneren.lib.weather.api.WeatherApi;
import com.garneren.lib.weather.api.WeatherUrls;
import com.garneren.lib.weather.data.WeatherAqiInfo;
import com.garneren.lib.weather.data.WeatherAqiInfo_Table;
import com.garneren.lib.weather.data.WeatherDetailsInfo;
import com.garneren.lib.weather.data.WeatherForecastInfo;
import com.garneren.lib.weather.data.WeatherForecastInfo_Table;
import com.garneren.lib.weather.data.WeatherHourForecastInfo;
import com.garneren.lib.weather.data.WeatherHourForecastInfo_Table;
import com.garneren.lib.weather.data.WeatherIndexOfLife;
import com.garneren.lib.weather.data.WeatherIndexOfLife_Table;
import com.garneren.lib.weather.data.WeatherLiveInfo;
import com.garneren.lib.weather.data.WeatherLiveInfo_Table;
import com.garneren.lib.weather.data.model.WeatherSummaryInfo;
import com.garneren.lib.weather.data.params.WeatherCityInfo;
import com.garneren.lib.weather.data.params.WeatherQueryParams;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import io.reactivex.Single;

/**
 * Weather helpers: the brief weather and the detail of a city from the server (the detail is cached
 * in WeatherDB and read from there when the server can't answer), the city the user picked, and
 * the icon that shows a weather state such as "晴" or "小雨".
 */
public class WeatherDataManager {

    private static final WeatherDataManager INSTANCE = new WeatherDataManager();

    private WeatherCityInfo currentSelectedCity;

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

    public WeatherCityInfo getCurrentSelectedCity() {
        return currentSelectedCity;
    }

    public void setCurrentSelectedCity(WeatherCityInfo city) {
        currentSelectedCity = city;
    }

    /**
     * The detail of the city (platform/weather/queryWeatherDetail), which replaces the city's
     * cached rows; when the server fails, the cached detail, or the failure when none is cached.
     * Subscribe off the main thread: the cache is read and written here.
     */
    public Single<WeatherDetailsInfo> queryWeatherDetail(final String city) {
        return ApiGenerator.createApi(WeatherUrls.getHost(), WeatherApi.class)
                .queryWeatherDetailRx(new WeatherQueryParams(city), WeatherUrls.getQueryWeatherDetail())
                .compose(RespTransformer.<WeatherDetailsInfo>newInstance())
                .doOnSuccess(detail -> saveDetail(city, detail))
                .onErrorResumeNext(error -> {
                    WeatherDetailsInfo cached = loadDetail(city);
                    return cached != null ? Single.just(cached) : Single.<WeatherDetailsInfo>error(error);
                });
    }

    private void saveDetail(String city, WeatherDetailsInfo detail) {
        SQLite.delete().from(WeatherLiveInfo.class).where(WeatherLiveInfo_Table.city.eq(city)).execute();
        SQLite.delete().from(WeatherAqiInfo.class).where(WeatherAqiInfo_Table.city.eq(city)).execute();
        SQLite.delete().from(WeatherHourForecastInfo.class).where(WeatherHourForecastInfo_Table.city.eq(city)).execute();
        SQLite.delete().from(WeatherForecastInfo.class).where(WeatherForecastInfo_Table.city.eq(city)).execute();
        SQLite.delete().from(WeatherIndexOfLife.class).where(WeatherIndexOfLife_Table.city.eq(city)).execute();
        if (detail.live != null) {
            detail.live.city = city;
            detail.live.insert();
        }
        if (detail.aqi != null) {
            detail.aqi.city = city;
            detail.aqi.insert();
        }
        if (detail.hourly != null) {
            for (WeatherHourForecastInfo info : detail.hourly) {
                info.city = city;
                info.insert();
            }
        }
        if (detail.forecast != null) {
            for (WeatherForecastInfo info : detail.forecast) {
                info.city = city;
                info.insert();
            }
        }
        if (detail.lifestyle != null) {
            for (WeatherIndexOfLife info : detail.lifestyle) {
                info.city = city;
                info.insert();
            }
        }
    }

    /** The cached detail of the city; null when its live weather was never cached. */
    private WeatherDetailsInfo loadDetail(String city) {
        List<WeatherLiveInfo> live = cached(WeatherLiveInfo.class, WeatherLiveInfo_Table.city, city);
        if (live.isEmpty()) {
            return null;
        }
        WeatherDetailsInfo detail = new WeatherDetailsInfo();
        detail.live = live.get(0);
        List<WeatherAqiInfo> aqi = cached(WeatherAqiInfo.class, WeatherAqiInfo_Table.city, city);
        detail.aqi = aqi.isEmpty() ? null : aqi.get(0);
        detail.hourly = cached(WeatherHourForecastInfo.class, WeatherHourForecastInfo_Table.city, city);
        detail.forecast = cached(WeatherForecastInfo.class, WeatherForecastInfo_Table.city, city);
        detail.lifestyle = cached(WeatherIndexOfLife.class, WeatherIndexOfLife_Table.city, city);
        return detail;
    }

    private static <T extends BaseModel> List<T> cached(Class<T> table, Property<String> cityColumn, String city) {
        return SQLite.select().from(table).where(cityColumn.eq(city)).queryList();
    }
}
