/*
 * Builds and posts a status-bar notification for a push message. showNotification chooses the tap
 * target, and buildNotification then works under a shared lock. It adds per-category action
 * buttons read from the message JSON and sets sound, vibration, wake-up and stickiness from a
 * string of '0'/'1' flags. Action buttons and the wake-up command go out as broadcasts to the
 * app's own package, which PushServiceReceiver routes back into the push code.
 */
package com.fenrenix.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenrenix.push.util.DisabledPackages;
import com.fenrenix.push.util.ForegroundUtil;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 包装通知栏弹出
 * 
 *
 */
public class NotificationHelper {

	private static final String TAG = NotificationHelper.class.getName();

	private static NotificationHelper instance;

	private static NotificationManager notificationManager;
	private static Object lock = new Object();

	private NotificationHelper() {
	}

	public void validate(Context context, String channel) {
		if (channel != null && context != null) {
			return;
		}
	}

	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	public void showNotification(Context context, String icon, String ticker, Intent launchIntent, String message,
			int notificationId, Intent configIntent, int notificationFlag, String track) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		PendingIntent pendingIntent;
		// A launch intent wins and opens an activity; without one, configIntent is sent as a
		// broadcast; with neither, nothing is shown. FLAG_CANCEL_CURRENT replaces any earlier
		// PendingIntent that has the same request code.
		if (launchIntent != null) {
			pendingIntent = PendingIntent.getActivity(context, notificationFlag, launchIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} else {
			if (null != configIntent) {
				pendingIntent = PendingIntent.getBroadcast(context, notificationFlag, configIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
			} else {
				Logger2.error(NotificationHelper.class.getName(), "");
				return;
			}
		}
		// Arguments bind by position: message fills buildNotification's icon parameter, icon fills
		// its ticker and ticker fills its message.
		Notification n = buildNotification(context, message, notificationId, icon, ticker, pendingIntent, configIntent,
				notificationFlag, track);
		// notificationFlag is both the request code and the notification id, so a later call with
		// the same value replaces the notification already shown.
		notificationManager.notify(notificationFlag, n);
	}

	@SuppressWarnings("deprecation")
	private Notification buildNotification(Context context, String icon, int notificationId, String ticker,
			String message, PendingIntent pendingIntent, Intent configIntent, int notificationFlag, String track) {

		final Notification n;
		synchronized (lock) {

			NotificationCompat.Builder builder = DisabledPackages.buildBuilder(context, ticker, message, pendingIntent);
			try {
				// When configIntent is null this throws, and the catch below skips the action
				// buttons, leaving a plain notification.
				String msg = configIntent.getStringExtra("message_string");
				if (msg != null) {
					JSONObject jsonObj = new JSONObject(msg);
					String category = jsonObj.optString("category");
					if (category != null && !category.equals("")) {
						HashMap<String, ArrayList<String>> configInteractiveText = PushConfig.getCategoryActions(context);
						if (configInteractiveText != null) {
							ArrayList<String> configActionText = configInteractiveText.get(category);
							if (configActionText != null) {
								for (int i = 0; i < configActionText.size(); i++) {
									long temp = System.currentTimeMillis();
									Intent startTrack = new Intent().setAction("android.mpushservice.notification.action.INTERACTIVE")
											.setPackage(context.getPackageName())
											.putExtra("KEY_PRESSED_ACTION", configActionText.get(i))
											.putExtra("message_string", msg)
											.putExtra("notification_request_id", notificationFlag);
									// Each button needs its own request code or the PendingIntents
									// would merge into one. A time of 1234567890123 ms gives
									// 67890123 for the first button and 67890124 for the second.
									PendingIntent pendingBroadcast = PendingIntent.getBroadcast(context,
											(int) (temp % 100000000) + i, startTrack, PendingIntent.FLAG_UPDATE_CURRENT);
									builder.addAction(new NotificationCompat.Action.Builder(android.R.drawable.btn_default,	configActionText.get(i), pendingBroadcast).build());
								}
							}
						}
					}
				}
			} catch (Exception e) {
				Logger2.error(TAG, "getConfigInteractiveText error");
			}

			// Raises priority to 1 (high) and sets an empty vibrate pattern only when
			// PushConfig.checkFlag accepts notificationId with 0 and it is not quiet hours.
			if (PushConfig.checkFlag(notificationId, 0) && !PushConfig.isQuietHours()) {
				if (Build.VERSION.SDK_INT > 16) {
					builder.setPriority(1).setVibrate(new long[0]);
				}
			}

			n = builder.build();

			// icon is read as a flag string by position and needs at least four characters: index
			// 3 is sound, 2 vibration, 1 the wake-up broadcast and 0 stickiness. A shorter string
			// throws out of this method.
			if (icon.charAt(3) == '1') {

				if (!PushConfig.isQuietHours()) {
					try {
						// A raw resource named by track becomes a custom sound. A zero id or any
						// lookup error falls back to the default sound (defaults bit 1).
						int soundid = ForegroundUtil.resolveSoundRes(context, "raw", track);
						if (soundid != 0) {
							n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundid);
						} else {
							n.defaults |= 1;
						}
					} catch (Exception e) {
						n.defaults |= 1;
					}

				} else {
					// Quiet hours clear the sound bit even when the flag asks for it, and
					// vibration below follows the same rule with bit 2.
					n.defaults &= ~1;
				}
			} else {
				n.defaults &= ~1;
			}

			if (icon.charAt(2) == '1') {
				if (!PushConfig.isQuietHours()) {
					n.defaults |= 2;
				} else {
					n.defaults &= ~2;
				}
			} else {
				n.defaults &= ~2;
			}
			
			if (icon.charAt(1) == '1') {
				if (!PushConfig.isQuietHours()) {
					try {
						Intent configIntent2 = new Intent("android.intent.action.CMD");
						configIntent2.setPackage(context.getPackageName());
						configIntent2.putExtra("service-cmd", "service-wake-up");
						// PushServiceReceiver handles this as a CMD action. Send failures are
						// ignored, so the notification is still returned.
						context.sendBroadcast(configIntent2);
					} catch (Exception e) {
					}
				}
			}
			
			// Bit 16 (auto-cancel) is always set. Any first flag other than '0' also adds bit 2,
			// which marks the notification ongoing.
			if (icon.charAt(0) == '0') {
				n.flags |= 16;
			} else {
				n.flags |= 16;
				n.flags |= 2;
			}
		}
		return n;
	}
}
