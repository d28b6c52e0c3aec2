package com.valvabex.pluginboard.bwm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page view of the pb_openBrowserWindow overlay. init keeps the page below the status bar
 * (its first value, in px); the second value, the user-agent mode, has no effect here. load takes
 * the focus, so the back key reaches the overlay's key listener.
 */
public class BrowserWindow extends WebView {

    public BrowserWindow(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(Context context, int statusBarHeight, int userAgentMode) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setPadding(0, Math.max(0, statusBarHeight), 0, 0);
    }

    public void load() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
