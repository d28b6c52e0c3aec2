package com.valvabex.cordova;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view client shared by the plugin screen's web views: reports finished pages and load
 * errors to the screen.
 */
public class HybridWebViewClient extends WebViewClient {

    protected final LightCordovaActivity cordova;
    protected CordovaWebView webView;

    public HybridWebViewClient(LightCordovaActivity cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** The web view most recently attached to a page holder. */
    public void setWebView(CordovaWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof CordovaWebView) {
            ((CordovaWebView) view).onPageFinished();
        }
        cordova.onPageFinished(url, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("description", description);
            data.put("url", failingUrl);
        } catch (JSONException e) {
            return;
        }
        cordova.onMessage2("onReceivedError", data);
    }
}
