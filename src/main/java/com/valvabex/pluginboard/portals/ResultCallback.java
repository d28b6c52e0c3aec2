package com.valvabex.pluginboard.portals;

/**
 * Result of an asynchronous call; one of success or failure is expected per call.
 */
public interface ResultCallback<T> {

    void success(T value);

    /**
     * @param errorCode 错误码
     */
    void failure(int errorCode, String failureValue);
}
