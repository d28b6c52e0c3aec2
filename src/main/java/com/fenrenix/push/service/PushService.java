/*
 * Android service that runs the push engine. onCreate initialises it and starts it without an
 * intent, and each start command passes its intent on to PushManager2.start. The first start
 * command that succeeds also sends the no-disturb settings broadcast. When destroyed, the service
 * broadcasts a relive command to its own package.
 */
package com.fenrenix.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.fenrenix.push.core.PushBootstrap;
import com.fenrenix.push.entity.NoDisturbEntity;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushConfig;

import java.util.HashMap;

public final class PushService extends Service {
	private static String TAG = "PAPush."+PushService.class.getSimpleName();
	
	/**
	 * Static, so it keeps its value across service restarts within the same process.
	 */
	private static boolean noDisturbSent = false;
	
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * push service binder
	 *
	 */
	public class ServiceBinder extends Binder {}
	
	/**
	 * Set up along with the instance, so onBind never returns null; the binder exposes no methods.
	 */
	private final IBinder binder = new ServiceBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		Logger2.info(TAG, "PushService onCreate() is executed...");
		
		final Context context = getApplicationContext();
		try {
			PushBootstrap.init(context);
			
			// 初始化推送逻辑
			PushManager2.getInstance(context).start(null);
			
		} catch (Throwable e) {
			Logger2.error(TAG, "PushService onCreate err: "+e.toString());
		}
	}
	
	private void sendNoDisturb(Context context){
		Logger2.info(TAG, "发送免打扰数据广播开始执行");
		Intent value = new Intent("android.mpushservice.action.NO_DISTURB_INIT");
		String packageName = context.getPackageName();
		HashMap<String, Integer> data = PushConfig.getNoDisturbMap();
		boolean enable = PushConfig.isNoDisturbEnabled();
		NoDisturbEntity noDisturb = new NoDisturbEntity(enable, data);
		value.putExtra("package_name", packageName);
		value.putExtra("no_disturb_value", noDisturb);
		value.setPackage(context.getPackageName());
		context.sendBroadcast(value);
	}
	

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Logger2.info(TAG, "PushService onStartCommand. " + intent);
		if (!PushConfig.isServiceEnabled()) {
			Logger2.info(TAG, "PushService onStartCommand now nod need ");
			// Returns START_STICKY even when disabled, so the system recreates the service if it
			// is killed.
			return START_STICKY;
		}
		
		final Context context = getApplicationContext();
		Runnable r = new Runnable() {
			public void run() {
				try {
					PushManager2 manager = PushManager2.getInstance(context);
					manager.start(intent);
					
					if (!noDisturbSent) {
						sendNoDisturb(context);
					}
					// Set only after a successful send. If start or sendNoDisturb throws, the
					// catch skips this line and the next command tries again.
					noDisturbSent = true;
				} catch (Throwable e) {
					Logger2.error(TAG, "PushService start ping err: "+e.toString());
				}
			}
		};

		try {
			// A busy manager gets a single 1500 ms delay on the handler, and the delayed run does
			// not check isBusy again.
			if (PushManager2.getInstance(context).isBusy()) {
				// 忙碌时延迟1.5秒再执行
				handler.postDelayed(r, 1500);
			} else {
				r.run();
			}
		} catch (Throwable e) {
			Logger2.error(TAG, "PushService start command err: "+e.toString());
		}

		// With START_STICKY, a recreated service can receive onStartCommand with a null intent,
		// which is passed on to start.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		Logger2.info(TAG, "PushService onDestroy");
		try {
			Intent intent = new Intent("android.intent.action.CMD");
			intent.setPackage(getPackageName());
			intent.putExtra("service-cmd", "service-relive");
			// PushServiceReceiver routes this to PushMessageDispatcher.handleServiceCommand. Send
			// errors are ignored so that super.onDestroy still runs.
			sendBroadcast(intent);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
