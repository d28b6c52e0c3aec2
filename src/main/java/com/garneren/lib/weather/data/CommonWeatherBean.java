/*
 * Generic mutable holder that pairs a payload of type T with an integer dataType tag.
 */
package com.garneren.lib.weather.data;

public class CommonWeatherBean<T> {
    private T data;
    private int dataType;

    public T getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
