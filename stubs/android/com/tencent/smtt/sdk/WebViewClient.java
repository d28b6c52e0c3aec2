package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt, not served by any registry here):
 * loading callbacks, passed on from the android.webkit.WebView inside WebView.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
