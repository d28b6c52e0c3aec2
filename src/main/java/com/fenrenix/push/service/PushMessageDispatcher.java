package com.fenrenix.push.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.fenrenix.push.richmedia.MPushWebView;
import com.fenrenix.push.stats.PushStatsReporter;
import com.fenrenix.push.stats.TaskRunner;
import com.fenrenix.push.util.DisabledPackages;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.ForegroundUtil;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushConfig;
import com.fenrenix.push.util.PushSetup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发管理器 业务相关
 * */
public final class PushMessageDispatcher {

	private static String TAG = "PAPush."
			+ PushMessageDispatcher.class.getSimpleName();

	private static List<PushReceiverListener> receiverListeners = new ArrayList<PushReceiverListener>();
	private static List<PushNotificationListener> notificationListeners = new ArrayList<PushNotificationListener>();

	/**
	 * 待记录的应用卸载信息
	 */
	public static Runnable pendingUninstallTask = null;
	public static String pendingUninstallPkg = null;

	protected static void startPingService(Context context) {
		ServiceStarter.start(context, "service-ping");
	}

	private static boolean isServiceCommand(String CMD) {
		if (EmptyChecker.isEmpty(CMD))
			return false;
		return "service-relive".equals(CMD)
				|| "service-ping".equals(CMD)
				|| "service-wake-up".equals(CMD);
	}

	/**
	 * 内部service的控制
	 * */
	protected static void handleServiceCommand(Context context, Intent intent) {
		String CMD = intent.getStringExtra("service-cmd");
		if (!isServiceCommand(CMD)) {
			return;
		}
		if ("service-relive".equals(CMD)) {
			Logger2.debug(context.getPackageName(), "relive at " + new Date());
			ServiceStarter.start(context, "service-start");
		} else if ("service-ping".equals(CMD)) {
			Logger2.debug(context.getPackageName(), "ping at " + new Date());
		} else if ("service-wake-up".equals(CMD)) {
			try {
				PowerManager powerManager = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				final PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(
						PowerManager.FULL_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Gank");
				mWakeLock.acquire(30000);
			} catch (Exception e) {
				Logger2.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 处理消息的显示
	 * 
	 * @param context
	 * @param intent
	 */
	protected static void handleShowMessage(Context context, Intent intent) {
		String contentJson = intent.getStringExtra("push_show_msg");
		Logger2.debug(TAG, "show msg json : " + contentJson);
		if (EmptyChecker.isEmpty(contentJson))
			return;
		try {
			JSONObject baseJson = new JSONObject(contentJson);
			String app = baseJson.optString("app");
			if (!isOwnPackage(context, app)) {
				// 非本包名的消息，不予处理
				return;
			}
			String id = baseJson.optString("id");
			String title = baseJson.optString("title");
			String content = baseJson.optString("content");
			String sig = baseJson.optString("sig");
			if (!PushSignatureVerifier.verifySignature(context, title + content
					+ PushConfig.getAppKey(context), sig)) {
				return;
			}
			if (PushConfig.isIgnoreAllPush()) {
				Logger2.debug(TAG, "getIgnoreAllPush=true return");
				return;
			}
			if (ForegroundUtil.isForeground(context)) {
				Logger2.debug(TAG, "isForeground=true return");
				JSONObject ext = baseJson
						.optJSONObject("ex");
				if (ext != null) {
					int appForeShow = ext.optInt(
							"app_show", -1);
					Logger2.debug(TAG, "ext appForeShow=" + appForeShow);
					if (appForeShow == 0) {
						if (!EmptyChecker.isEmptyList(notificationListeners)) {
							if (!EmptyChecker.isEmpty(baseJson.toString())) {
								for (PushNotificationListener l : notificationListeners) {
									try {
										if (l.onShow(context,
												baseJson.toString())) { // 若已处理
											break;
										}
									} catch (Exception e) {
										Logger2.error(TAG, e.getMessage());
									}
								}
							}
						}
						return;
					}
				}

			}
			String check = DisabledPackages.getReceiveMode(context);
			// 记录消息展示
			execMessageShow(context, id);
			if ("1".equals(check)) {
				// 接收模式为 1 时上报消息状态
				PushStatsReporter.uploadMsgStatus(context, id,
						context.getPackageName(), 2);
			} else {
				// 使用消息中的 badge 值
				PushConfig.setBadge(context, baseJson.optInt("badge"));
			}

			String acts = "0000";
			if (!baseJson.isNull("action")) {
				int mode = baseJson.getJSONObject("action")
						.optInt("mode");
				String modeStr = Integer.toBinaryString(mode);
				if (!EmptyChecker.isEmpty(modeStr)) {
					acts = PushConfig.padLeft(4, modeStr, "0");
				}
			}
			int smode = baseJson.optInt("smode");

			Intent receiverIntent = new Intent("android.papush.action.intent.CLICK");
			receiverIntent.setPackage(context.getPackageName());
			receiverIntent.setClass(context, PushIntentReceiver.class);
			receiverIntent.putExtra("message_string",
					baseJson.toString());
			receiverIntent.putExtra("action", context.getPackageName());

			int notif = intent.getIntExtra("notifyId", -1);
			if(notif == -1)
				notif = PushConfig.nextNotifyId();
			String sound = baseJson.optString("sound");
			NotificationHelper.getInstance().showNotification(context, title,
					content, null, acts, smode, receiverIntent, notif,sound);

			if (!EmptyChecker.isEmptyList(notificationListeners)) {
				if (!EmptyChecker.isEmpty(baseJson.toString())) {
					for (PushNotificationListener l : notificationListeners) {
						try {
							if (l.onShow(context, baseJson.toString())) { // 若已处理
								break;
							}
						} catch (Exception e) {
							Logger2.error(TAG, e.getMessage());
						}
					}
				}
			}
		} catch (JSONException e) {
			Logger2.error(TAG, e.getMessage());
		}
	}

	/**
	 * 处理透传的消息
	 */
	protected static void handleMessage(Context context, Intent intent) {
		String contentJson = intent
				.getStringExtra("message_string");
		if (EmptyChecker.isEmpty(contentJson))
			return;
		JSONObject baseJson;
		try {
			baseJson = new JSONObject(contentJson);
			String app = baseJson.optString("app");
			if (!isOwnPackage(context, app)) {
				// 非本包名的消息，不予处理
				return;
			}
			baseJson.optString("id");
			String title = baseJson.optString("title");
			String content = baseJson.optString("content");
			String sig = baseJson.optString("sig");
			if (!PushSignatureVerifier.verifySignature(context, title + content
					+ PushConfig.getAppKey(context), sig)) {
				return;
			}
			HashMap<String, String> data = new HashMap<String, String>();
			if (!baseJson.isNull("ex")) {
				data = PushConfig.jsonToMap(baseJson
						.getJSONObject("ex").toString());
			}
			if (receiverListeners != null && receiverListeners.size() > 0) {
				for (PushReceiverListener l : receiverListeners) {
					try {
						if (l.onMessage(context, title, content, data)) { // 若已处理
							break;
						}
					} catch (Exception e) {
						Logger2.error(TAG, e.getMessage());
					}
				}
			}
		} catch (JSONException e) {
			Logger2.error(TAG, e.getMessage());
		}
	}

	private static boolean isBlankString(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		return "".equalsIgnoreCase(str);
	}

	private static void performClickAction(Context context, Intent intent,
			JSONObject baseJson) {
		try {
			String from = baseJson.optString("from");
			boolean isInner = TextUtils.isEmpty(from);
			if (isInner) {
				String app = baseJson.optString("app");
				if (!isOwnPackage(context, app)) {
					return;
				}
			}

			String msgId = baseJson.optString("id");
			Logger2.info(TAG, "from->" + from + " msgId->" + msgId);
			if (!TextUtils.isEmpty(msgId)) {
				recordOpenId(context, msgId);
			}
			String title = baseJson.optString("title");
			String content = baseJson.optString("content");
			if (isInner) {
				String sig = baseJson.optString("sig");
				if (!PushSignatureVerifier.verifySignature(context, title
						+ content + PushConfig.getAppKey(context), sig)) {
					return;
				}
			}
			try {
				// 取消通知
				int notifyId = intent.getIntExtra("notifyId", -1);
				if (notifyId != -1) {
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(notifyId);
				}
				NotificationHelper.getInstance().validate(context, msgId);
			} catch (Exception e) {
				Logger2.error(TAG, e.getMessage());
			}

			int actionType = 0;
			String actionValue = "";
			boolean handled = false;
			if (!baseJson.isNull("action")) {
				JSONObject action = baseJson
						.getJSONObject("action");
				actionType = action.optInt("tp");
				actionValue = action.optString("val");
			}

			HashMap<String, String> ext = new HashMap<String, String>();
			if (!baseJson.isNull("ex")) {
				ext = PushConfig.jsonToMap(baseJson
						.getJSONObject("ex").toString());
			}
			if (ext != null) {
				Logger2.debug(TAG, "title->" + title + " content->" + content
						+ " extention->" + ext.toString());
			} else {
				Logger2.debug(TAG, "title->" + title + " content->" + content);
			}

			switch (actionType) {
			case 1:
				if (ext != null) {
					String intentUri = ext.get("it_uri");
					if (intentUri != null) {
						Logger2.info(TAG, "it_uri->" + intentUri);
						try {
							Intent newIntent = Intent.parseUri(intentUri,
									Intent.URI_INTENT_SCHEME);
							newIntent.setSelector(null);
							newIntent.setFlags(newIntent.getFlags()
									& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
											| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
											| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
											| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
							if (isInner || isExportedActivity(context, newIntent)) {
								newIntent
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								newIntent
										.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								newIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								newIntent.putExtra("title", title);
								newIntent.putExtra("content",
										content);
								newIntent.putExtra("ex", ext);
								context.startActivity(newIntent);
								handled = true;
							}
						} catch (Exception e) {
						}
					}
				}

				if (!handled) {
					String непонятно = PushSetup
							.getString("mpush_act");
					if (!EmptyChecker.isEmpty(непонятно)) {
						String targetClassName = PushConfig.jsonToMap(
								непонятно).get(actionValue);
						try {
							Class<?> cls = Class.forName(targetClassName);
							Intent newIntent = new Intent(context, cls);
							newIntent
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							newIntent
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							newIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							newIntent.setData(Uri.parse("custom://"
									+ System.currentTimeMillis()));
							newIntent.putExtra("title", title);
							newIntent.putExtra("content",
									content);
							newIntent.putExtra("ex", ext);
							context.startActivity(newIntent);
						} catch (Exception e) {
							Logger2.error(TAG, e.getMessage());
						}
					}
				}
				break;
			case 2:
				if (isBlankString(from)) {
					return;
				}
				try {
					Intent launchIntent = context.getPackageManager()
							.getLaunchIntentForPackage(context.getPackageName());
					Intent actionIntent = new Intent(Intent.ACTION_MAIN);
					actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					actionIntent.putExtra("title", title);
					actionIntent.putExtra("content", content);
					actionIntent.putExtra("ex", ext);
					actionIntent.setComponent(launchIntent.getComponent());
					context.startActivity(actionIntent);
				} catch (Exception e) {
					Logger2.error(TAG, e.getMessage());
				}
				break;
			case 3:
				if (isBlankString(from)) {
					return;
				}
				try {
					if (EmptyChecker.isEmpty(actionValue)) {
						return;
					}
					if (!(actionValue.startsWith("http://") || actionValue
							.startsWith("https://"))) {
						return;
					}
					Intent receiverIntent;
					try {
						receiverIntent = new Intent(context, MPushWebView.class);
						receiverIntent.putExtra("url",
								actionValue);
						receiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						receiverIntent.setPackage(context.getPackageName());
						context.startActivity(receiverIntent);
					} catch (Exception e) {
						Logger2.error(TAG, "MPushWebView() error = "
								+ e.getMessage());
						PushConfig.openUrl(context, actionValue);
					}
				} catch (Exception e) {
					Logger2.error(TAG, e.getMessage());
				}
				break;
			}
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
		}

	}

	/**
	 * 消息被点击处理
	 * 
	 * @param context
	 * @param intent
	 */
	protected static void onMessageReceived(Context context, Intent intent) {
		if (PushConfig.isClickDisabled()) {
			return;
		}
		String contentJson = intent
				.getStringExtra("message_string");
		if (EmptyChecker.isEmpty(contentJson))
			return;
		JSONObject baseJson;
		try {
			baseJson = new JSONObject(contentJson);
			performClickAction(context, intent, baseJson);
		} catch (JSONException e) {
			// ignore
		}
	}

	private static boolean isOwnPackage(Context context, String app) {
		return PushConfig.getAppKey(context).equals(app);
	}

	private static boolean isExportedActivity(Context context, Intent intent) {
		ActivityInfo info = intent.resolveActivityInfo(
				context.getPackageManager(), 0);
		return info != null && info.exported;
	}

	private static void recordOpenId(Context context, String msgId) {
		try {
			String open_str = PushSetup
					.getString("mpush_open_id");
			if (EmptyChecker.isEmpty(open_str)) {
				open_str = "";
			}
			if (!open_str.contains(msgId)) {
				PushSetup.putString("mpush_open_id",
						open_str + msgId + "&");
			}
		} catch (Throwable e) {
			Logger2.debugError(TAG, "set open id error", e);
		}

		PushStatsReporter.uploadReadMessages(context);
	}

	private static void recordShowId(Context context, String msgId) {
		try {
			String show_str = PushSetup
					.getString("mpush_show_id");
			if (EmptyChecker.isEmpty(show_str)) {
				show_str = "";
			}
			if (!show_str.contains(msgId)) {
				PushSetup.putString("mpush_show_id",
						show_str + msgId + "&");
				Logger2.debug(TAG, "save msgId");
			}
		} catch (Throwable e) {
			Logger2.debugError(TAG, "save and upload msgId error", e);
		}
		PushStatsReporter.uploadShownMessages(context);
		Logger2.debug(TAG, "upload msgId");
	}

	public static void addReceiverListener(PushReceiverListener listener,
			int priority) {
		if (receiverListeners.contains(listener)) {
			return;
		}
		if (priority != -1) {
			receiverListeners.add(priority, listener);
		} else {
			receiverListeners.add(listener);
		}
	}

	public static void removeReceiverListener(PushReceiverListener listener) {
		if (listener == null || EmptyChecker.isEmptyList(receiverListeners)) {
			return;
		}
		receiverListeners.remove(listener);
	}

	public static void clearReceiverListeners() {
		if (receiverListeners != null) {
			receiverListeners.clear();
		}
	}

	public static void addNotificationListener(
			PushNotificationListener listener, int priority) {

		if (notificationListeners.contains(listener)) {
			return;
		}

		if (priority != -1) {
			notificationListeners.add(priority, listener);
		} else {
			notificationListeners.add(listener);
		}
	}

	public static void removeNotificationListener(
			PushNotificationListener listener) {

		if (listener == null || EmptyChecker.isEmptyList(notificationListeners)) {
			return;
		}
		notificationListeners.remove(listener);
	}

	public static void clearNotificationListeners() {
		if (notificationListeners != null) {
			notificationListeners.clear();
		}
	}

	public static void recordUninstallPackage(Context context, String pkg) {

		try {
			String data_str = PushSetup
					.getString("uninstall_package_upload");
			if (EmptyChecker.isEmpty(data_str)) {
				data_str = "";
			}
			if (!data_str.contains(pkg)) {
				String appendData = data_str + pkg + "&";
				PushSetup.putString("uninstall_package_upload",
						appendData);
			}
		} catch (Exception e) {
			// ignore any exception
		}

		PushStatsReporter.uploadUninstalledPackages(context);
	}

	public static void prepareUninstallUpload(final Context context,
			final Intent intent) {
		if (intent == null)
			return;
		String uriStr = intent.getDataString();
		if (TextUtils.isEmpty(uriStr) || uriStr.length() < 8) {
			return; // preffix is: package:
		}
		String uninstallPkg = intent.getDataString().substring(8);
		Logger2.info(TAG, "prepareForUploadUninstallPkg " + uninstallPkg);
		final String self = context.getPackageName();
		if (self.equals(uninstallPkg)) {
			return;
		}

		pendingUninstallPkg = uninstallPkg;
		pendingUninstallTask = new Runnable() {
			@Override
			public void run() {
				try {
					final String uninstallPkg = intent.getDataString()
							.substring(8);

					if (PushConfig.packageList == null
							|| EmptyChecker.isEmpty(uninstallPkg)) {
						return;
					}

					if (PushConfig.packageList.contains(uninstallPkg)) {
						String launcher = PushConfig.getActivePackage(context);
						if (!launcher.isEmpty()
								&& launcher.equals(context
										.getApplicationInfo().packageName)) {
							recordUninstallPackage(context, uninstallPkg);
						}
					}
				} catch (Exception e) {
					// ignore
				}
			}
		};
	}

	public static void execMessageShow(final Context context,
			final String msgId) {

		if (context != null && !TextUtils.isEmpty(msgId)) {
			Logger2.info(TAG, "execMsgShow msgId=" + msgId);
			if (DisabledPackages.isShowUploadEnabled(context)) {
				TaskRunner.execute(new Runnable() {
					@Override
					public void run() {
						recordShowId(context, msgId);
					}
				});
			}
		}

	}
}
