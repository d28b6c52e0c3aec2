package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's IX5WebChromeClient (com.tencent.smtt, not served by any registry here):
 * only its CustomViewCallback, which the app takes in onShowCustomView.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
