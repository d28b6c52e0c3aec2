package com.pingan.carowner.carplugin.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The plugin page's navigation: http(s) pages load in the web view; other schemes (tel:, the
 * stores' links) go to the app that handles them.
 */
public class HybridWebViewClient extends WebViewClient {

    private final CarPluginActivity activity;

    public HybridWebViewClient(CarPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
