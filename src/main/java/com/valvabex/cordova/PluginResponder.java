package com.valvabex.cordova;

import org.json.JSONObject;

/**
 * Answers one asynchronous bridge call: send hands the result text to the page's callback,
 * acknowledge completes the call without a result. Only the first answer is delivered.
 */
public class PluginResponder {

    private final CordovaWebView webView;
    private final String callbackId;
    private boolean answered;

    PluginResponder(CordovaWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void send(String result) {
        deliver(result == null ? "null" : JSONObject.quote(result));
    }

    public void acknowledge() {
        deliver("null");
    }

    private synchronized void deliver(String jsValue) {
        if (answered || callbackId == null) {
            return;
        }
        answered = true;
        webView.sendJavascript("window.pafBridge && pafBridge.callback(" + JSONObject.quote(callbackId) + ", " + jsValue + ");");
    }
}
