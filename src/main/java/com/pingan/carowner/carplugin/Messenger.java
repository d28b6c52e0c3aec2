package com.pingan.carowner.carplugin;

import android.content.Context;

import com.pingan.carowner.carplugin.message.MessageHandler;

/**
 * Receives the plugin's messages to the host app.
 */
public interface Messenger {
    void onNewMesssage(MessageHandler messageHandler, Context context);
}
