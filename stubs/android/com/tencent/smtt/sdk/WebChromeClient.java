package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt, not served by any registry here):
 * progress and title callbacks, passed on from the android.webkit.WebView inside WebView.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** The parameters of a file chooser request, as in android.webkit.WebChromeClient.FileChooserParams. */
    public abstract static class FileChooserParams {
    }
}
