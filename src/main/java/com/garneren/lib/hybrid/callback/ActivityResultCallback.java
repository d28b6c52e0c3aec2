/*
 * Receives the request code, result code and result Intent that another activity sends back, so
 * the caller can handle what that activity returned.
 */
package com.garneren.lib.hybrid.callback;

import android.content.Intent;

/**
 * 其它Activity回调接口
 *
 */
public interface ActivityResultCallback {
    void activityResult(int requestCode, int resultCode, Intent data);
}
