/*
 * Receives the error code, description and failing URL of a page that failed to load.
 */
package com.garneren.lib.hybrid.callback;

/**
 * Webview出错，网页错误监听
 *
 */

public interface WebErrorListener {
    void onWebError(final int errorCode, final String description,
                    final String failingUrl);
}
