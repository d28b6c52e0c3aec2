/*
 * Lets callers adjust the smtt WebSettings; because it extends Serializable, an implementation
 * with serializable fields can be placed in an Intent or Bundle.
 */
package com.garneren.lib.hybrid.callback;

import com.tencent.smtt.sdk.WebSettings;

import java.io.Serializable;

/**
 * WebView设置回调接口
 *
 */

public interface WebSettingCallback extends Serializable {
    void setWebSettings(WebSettings settings);
}
