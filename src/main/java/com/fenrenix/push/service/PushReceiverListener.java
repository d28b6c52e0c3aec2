package com.fenrenix.push.service;

import android.content.Context;

import java.util.Map;

/**
 * Receives pass-through messages (media.MESSAGE); returning true stops the later listeners.
 */
public interface PushReceiverListener {
    boolean onMessage(Context context, String title, String content, Map<String, String> extension);
}
