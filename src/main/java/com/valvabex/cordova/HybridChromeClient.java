package com.valvabex.cordova;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client shared by the plugin screen's web views. A page's file chooser opens the
 * system picker (request 5173); LightCordovaActivity hands the picked file back through
 * getUploadMessage.
 */
public class HybridChromeClient extends WebChromeClient {

    static final int FILE_CHOOSER_REQUEST = 5173;

    private final LightCordovaActivity cordova;
    private CordovaWebView webView;
    private ValueCallback<Uri> uploadMessage;

    public HybridChromeClient(LightCordovaActivity cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    public void setWebView(CordovaWebView webView) {
        this.webView = webView;
    }

    /** The pending file-chooser answer; it is handed out once. */
    public ValueCallback<Uri> getUploadMessage() {
        ValueCallback<Uri> message = uploadMessage;
        uploadMessage = null;
        return message;
    }

    @Override
    public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        uploadMessage = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        };
        try {
            cordova.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            uploadMessage = null;
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }
}
