package com.valvabex.pluginboard.vehicle.brower;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page events of the in-plugin browser, as BrowserHistory passes them on.
 */
interface BrowserListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onHistorySizeChanged(int size);
}
