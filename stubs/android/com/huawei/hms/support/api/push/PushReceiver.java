package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Huawei HMS push's PushReceiver (com.huawei.hms, not served by any registry here): a
 * plain BroadcastReceiver that hands each intent it gets to the callback its action names. No vendor
 * service sends these intents here; they reach the receiver only when something broadcasts them.
 * <ul>
 * <li>{@link #ACTION_TOKEN}: onToken(context, extra "device_token", extras)</li>
 * <li>{@link #ACTION_PUSH_MESSAGE}: onPushMsg(context, extra "msg_data" (bytes), extra "device_token")</li>
 * <li>{@link #ACTION_PUSH_STATE}: onPushState(context, extra "push_state")</li>
 * <li>{@link #ACTION_EVENT}: onEvent(context, Event named by extra "event_type", extras)</li>
 * </ul>
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_PUSH_MESSAGE.equals(action)) {
            byte[] data = extras.getByteArray("msg_data");
            onPushMsg(context, data != null ? data : new byte[0], extras.getString("device_token"));
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean("push_state"));
        } else if (ACTION_EVENT.equals(action)) {
            String type = extras.getString("event_type");
            onEvent(context, type != null ? Event.valueOf(type) : Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
