package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's ValueCallback (com.tencent.smtt, not served by any registry here), the
 * same contract as android.webkit.ValueCallback.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
