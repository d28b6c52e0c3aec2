/*
 * Receives a string tag when the page's script calls into native code.
 */
package com.garneren.lib.hybrid.callback;

/**
 * js通信接口
 */
public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
