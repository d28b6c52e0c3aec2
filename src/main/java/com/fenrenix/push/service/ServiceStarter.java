package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger2;

public class ServiceStarter {
	private static String TAG = ServiceStarter.class.getName();

	public static void start(Context context, String CMD) {
		Logger2.debug(TAG, "ServiceUtil.start() is executed... ");
		try {
			Intent serviceIntent = new Intent(context, PushService.class);
			if (!EmptyChecker.isEmpty(CMD)) {
				serviceIntent.putExtra("service-cmd", CMD);
			}
			Logger2.debug(TAG, "PushService is started... ");
			context.startService(serviceIntent);
		} catch (Throwable e) {
			Logger2.error(TAG, "start service err" + e.toString());
		}
	}
}
