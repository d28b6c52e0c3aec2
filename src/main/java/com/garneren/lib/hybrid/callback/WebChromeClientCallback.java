/*
 * Mirrors the events of the smtt WebChromeClient so outside code can react to them: load progress,
 * entering and leaving a full-screen custom view, file picker requests and the received page
 * title.
 */
package com.garneren.lib.hybrid.callback;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * mWebView不能使用WebChromeClient，因此以接口形式使外部获取
 *
 */
public interface WebChromeClientCallback {
    void onProgressChanged(int newProgress);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    /**
     * Same as the two-argument overload, but it also carries the orientation that the page
     * requested for the custom view.
     */
    void onShowCustomView(View view, int requestedOrientation,
                          IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * The older file picker path passes a single-Uri callback; the newer path, showFileChooser,
     * passes a Uri array together with the chooser parameters.
     */
    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    void showFileChooser(ValueCallback<Uri[]> uriValueCallback,
                         WebChromeClient.FileChooserParams fileChooserParams);

    void onReceivedTitle(WebView webView, String s);
}
