package com.fenrenix.push.service;

import android.content.Context;

/**
 * Told of each message shown (or, with app_show 0 in the foreground, not shown) as a notification;
 * returning true stops the later listeners.
 */
public interface PushNotificationListener {
    boolean onShow(Context context, String msgJson);
}
