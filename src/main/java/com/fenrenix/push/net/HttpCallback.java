package com.fenrenix.push.net;

/**
 * Outcome of one HttpRequest; called on the thread that sent it.
 */
public interface HttpCallback {
    void requestSuccess(String responseInfo);

    void requestError(int errorCode, Exception exception);
}
