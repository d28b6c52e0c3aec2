package com.pingan.carowner.carplugin.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The plugin page's chrome: load progress in the web view's bar, the page title in the title bar,
 * and the page's file chooser (request 2), whose pick returns through handleActivityResult.
 */
public class CarWebChromeClient extends WebChromeClient {

    private final CarPluginActivity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public CarWebChromeClient(CarPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof BaseWebView) {
            ((BaseWebView) view).updateProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitleText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), 2);
        return true;
    }

    public void handleActivityResult(int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
        filePathCallback = null;
    }
}
