/*
 * Mirrors the smtt WebViewClient callbacks so that one listener can follow a page's whole
 * lifecycle: URL overriding, page start and finish, resource loads, network, HTTP and SSL errors,
 * client certificate and login requests, scale changes and unhandled keys. Several methods leave
 * out the WebView argument that the client callback has.
 */
package com.garneren.lib.hybrid.callback;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView加载监听
 *
 */

public interface WebViewClientListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);
    void onPageStarted(String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onLoadResource(String url);
    /**
     * This is the older error form with a code, description and URL; the overload below takes the
     * request and error objects that newer WebViewClient versions report.
     */
    void onReceivedError(int errorCode, String description, String failingUrl);
    void onReceivedError(WebResourceRequest request, WebResourceError error);
    void onReceivedHttpError(WebResourceRequest request, WebResourceResponse errorResponse);
    /**
     * Under WebViewClient rules, the handler must be told either to proceed or to cancel, or the
     * load stays blocked.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    void onReceivedClientCertRequest(ClientCertRequest request);
    void onReceivedLoginRequest(String realm, String account, String args);
    void onScaleChanged(float oldScale, float newScale);
    void onUnhandledKeyEvent(KeyEvent event);
}
