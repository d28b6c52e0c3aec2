package com.fenrenix.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papush.base.PushBroadcaster;
import com.pingan.papush.base.PushConstants;

/**
 * Gets the tap on a push notification (android.papush.action.intent.CLICK, set by
 * PushMessageDispatcher) and sends it to this package as media.CLICK, which the SDK reports as
 * read and the app opens.
 */
public class PushIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushBroadcaster.sendClickBroadcast(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
    }
}
