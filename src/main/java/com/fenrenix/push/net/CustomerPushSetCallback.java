package com.fenrenix.push.net;

/**
 * Result of an alias, tag, no-push-style, ignore or uid upload.
 */
public interface CustomerPushSetCallback {
    void customerPushSetSuccess(String response);

    void customerPushSetError(int errorCode, String errorMsg);
}
