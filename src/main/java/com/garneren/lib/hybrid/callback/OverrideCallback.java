package com.garneren.lib.hybrid.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * 重写协议回调接口
 *
 */

public interface OverrideCallback {
    //1、返回false，继续派发协议，WebView直接加载
    //2、返回true，拦截协议，不直接webview加载跳转，但自身有检测非http协议的处理，
    // 先javascript判断，再告诉Native的方法NativeEH，再拨打电话之类的，最后就自己唤起activity或者startActivityForResult拿到自己的url，再webview.loadUrl自己的URL
    boolean overrideUrl(WebView view, String url);
}
