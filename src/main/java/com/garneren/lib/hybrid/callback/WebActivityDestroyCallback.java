/*
 * Notification for the web activity's destruction; nothing is passed in and nothing is returned.
 */
package com.garneren.lib.hybrid.callback;

/**
 * webactivity销毁回调接口
 *
 */

public interface WebActivityDestroyCallback {
    void webActivityDestroy();
}
