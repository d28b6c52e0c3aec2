/*
 * Holds process-wide static settings for the weather endpoints: two relative request paths, each
 * replaceable through a setter, and an optional host override. getHost returns the override when
 * it is set, otherwise the host from AppProxy.
 */
package com.garneren.lib.weather.api;

import android.text.TextUtils;

import com.garneren.lib.base.AppProxy;

public class WeatherUrls {

    private static String hostOverride;
    public static String gainWeatherInfoPath = "platform/weather/gainWeatherInfo";
    /**
     * Copied from gainWeatherInfoPath once, at class initialization, so later writes to the public
     * field do not change this value.
     */
    private static String gainWeatherInfo = gainWeatherInfoPath;
    private static String queryWeatherDetail = "platform/weather/queryWeatherDetail";

    public static String getGainWeatherInfo() {
        return gainWeatherInfo;
    }

    public static void setGainWeatherInfo(String gainWeatherInfo) {
        WeatherUrls.gainWeatherInfo = gainWeatherInfo;
    }

    public static String getQueryWeatherDetail() {
        return queryWeatherDetail;
    }

    public static void setHostOverride(String hostOverride) {
        WeatherUrls.hostOverride = hostOverride;
    }

    public static String getHost(){
        // TextUtils.isEmpty is true for null and "", so either value switches back to the AppProxy
        // host.
        if (TextUtils.isEmpty(hostOverride)){
            return AppProxy.getInstance().getHost();
        } else {
            return hostOverride;
        }
    }

    public static void setQueryWeatherDetail(String queryWeatherDetail) {
        WeatherUrls.queryWeatherDetail = queryWeatherDetail;
    }
}
