package com.valvabex.hybridframe2;

public interface Callback<T> {
    void callback(T result);
}
