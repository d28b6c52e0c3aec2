/*
 * Broadcast receiver that passes each intent to the broadcast listener stored on the current
 * backend of this library's PushManager singleton, and drops the intent when no listener is set.
 */
package com.garneren.lib.push.pingan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneren.lib.push.IPush;
import com.garneren.lib.push.PushManager;

/**
 * Description:平安推送SDK消息广播接收器(接收SDK内部广播)
 */
public class PingAnPushMessageReceiver extends BroadcastReceiver {

    public PingAnPushMessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IPush iPush = PushManager.getInstance().getPush();
        if (iPush != null && iPush.getReceiverListener() != null) {
            iPush.getReceiverListener().onReceive(context, intent);
        }

    }

}
