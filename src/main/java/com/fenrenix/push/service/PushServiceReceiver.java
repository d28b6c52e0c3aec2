/*
 * Routes the push broadcasts by action: show, CMD service commands, clicks and interactive
 * buttons, and messages each go to a PushMessageDispatcher handler, and any other action is
 * ignored.
 */
package com.fenrenix.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushSetup;

/**
 * pushservice client receiver
 * 
 */
public final class PushServiceReceiver extends BroadcastReceiver {
	private static final String TAG = PushServiceReceiver.class.getSimpleName();

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent==null || intent.getAction()==null){
			return;
		}
		// Runs before the try, so an error here is not caught by this receiver; intents without an
		// action never reach it.
		PushSetup.init(context);
		try {
			String action = intent.getAction();
			Logger2.debug("PushServiceReceiver", "onReceive action == "+action);
			if ("android.mpushservice.action.notification.SHOW".equals(action)) {
				PushMessageDispatcher.handleShowMessage(context, intent);
			} else if ("android.intent.action.CMD".equals(action)) {
				PushMessageDispatcher.handleServiceCommand(context, intent);
			} else if ("android.mpushservice.action.media.CLICK".equals(action) || "android.mpushservice.action.media.CLICK_AFTER".equals(action) || "android.mpushservice.notification.action.INTERACTIVE".equals(action)) {
				PushMessageDispatcher.onMessageReceived(context, intent);
				Logger2.info(TAG, "点击上报已执行");
			} else if("android.mpushservice.action.media.MESSAGE".equals(action)){
				PushMessageDispatcher.handleMessage(context, intent);
			}
		} catch (Throwable e) {
			// Any Throwable from a handler is logged here, so it does not propagate out of
			// onReceive.
			Logger2.error("PushServiceReceiver", "onReceive err", e);
		}
	}
}
