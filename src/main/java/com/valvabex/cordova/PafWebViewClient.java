package com.valvabex.cordova;

import android.util.Log;
import android.webkit.WebView;

import com.valvabex.hybridframe.bridge.PafHybridframeActivity;

/**
 * The plugin screen's web view client: pages may only navigate within the plugin's own
 * directory; any other address is refused and logged.
 */
public class PafWebViewClient extends HybridWebViewClient {

    private final String dirUrl;

    public PafWebViewClient(PafHybridframeActivity activity, CordovaWebView webView, String dirUrl) {
        super(activity, webView);
        this.dirUrl = dirUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("javascript:") || (dirUrl != null && url.startsWith(dirUrl)))) {
            return false;
        }
        Log.w("PafWebViewClient", "blocked navigation outside the plugin: " + url);
        return true;
    }
}
