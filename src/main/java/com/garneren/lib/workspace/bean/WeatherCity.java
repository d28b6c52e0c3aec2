package com.garneren.lib.workspace.bean;

/**
 * The city the home page shows the weather of.
 */
public class WeatherCity {

    public String cityName;
    public String districtName;
    public String showName;
    public boolean isLocation;
    public double longitude;
    public double latitude;

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
