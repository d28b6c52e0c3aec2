package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Decides, for each page the in-plugin browser starts, whether the SDK handles the URL itself
 * (the pafuplugin:// scheme); true keeps it out of the browser's history.
 */
public interface UrlInterceptor {

    boolean shouldOverrideUrl(Activity activity, WebView webView, String url, String startUrl, String config);
}
