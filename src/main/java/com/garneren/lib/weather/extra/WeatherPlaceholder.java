/*
 * Empty public class with no fields or methods.
 */
package com.garneren.lib.weather.extra;

public class WeatherPlaceholder{
}
