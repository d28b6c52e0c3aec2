/*
 * Hook that is handed the smtt WebView so that callers can inject their own script into the page.
 */
package com.garneren.lib.hybrid.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * 注入JS的接口
 *
 */
public interface InjectJsCallback {
    void injectJs(WebView webView);
}
