package com.garneren.lib.weather.data.params;

import android.text.TextUtils;

import com.garneren.lib.workspace.bean.WeatherCity;

/**
 * A city whose weather is shown: the home pages' WeatherCity (cityName, districtName, showName,
 * isLocation, longitude, latitude, which they hand to the detail screen), with its names for the
 * city grid.
 */
public class WeatherCityInfo extends WeatherCity {

    public WeatherCityInfo(String cityName, String showName, boolean isLocation) {
        this.cityName = cityName;
        this.showName = showName;
        this.isLocation = isLocation;
    }

    /** The given show name, else the city's name. */
    @Override
    public String getShowName() {
        return TextUtils.isEmpty(showName) ? cityName : showName;
    }

    /** The show name without a trailing "市" (北京市 -> 北京). */
    public String getSimpleShowName() {
        String name = getShowName();
        return name != null && name.length() > 1 && name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
