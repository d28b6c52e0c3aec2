/*
 * Sends push-client data to the push server over HTTP: app and device statistics, location, read,
 * shown and per-message status, uninstalled packages and identifiers, plus the device's alias,
 * tags, ignore flag and no-push styles. Most public entry points move their work onto
 * BackgroundExecutor, build a RequestParam list and post it to a URL that buildUrl makes from
 * PushConfig's base URL plus a path holding the device id. Local state lives in PushSetup and
 * Prefs keys: "&"-joined id lists that are removed after a successful upload, per-tag and
 * per-style markers that move from an error value to a success value, and timestamps that throttle
 * repeat uploads. reportStatistics is the periodic driver: it gates a batch of uploads on a
 * 30-minute in-memory timer, while alias and tag changes are throttled to one hour through
 * isIntervalElapsed.
 */
package com.fenrenix.push.stats;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.net.RequestParam;
import com.fenrenix.push.core.PermissionChecker;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.LocationHelper;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.NetworkUtils2;
import com.fenrenix.push.util.DisabledPackages;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PhoneInfo;
import com.fenrenix.push.util.PushConfig;
import com.fenrenix.push.util.PushSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PushStatsReporter {
	private static final String TAG = PushStatsReporter.class.getSimpleName();
	/**
	 * Process-wide time of the last periodic batch, read and updated only by isUploadDue; starting
	 * at -1 makes the first check after process start always due, and the value is not persisted,
	 * so a restart starts the 30-minute window again.
	 */
	private static long lastUploadTime = -1;

	/**
	 * Host and port of a server as returned by fetchServerAddress; a fresh instance has a null
	 * host and port 0, which isValid rejects.
	 */
	public static class ServerAddress {
		public String host;
		public int port;
		/**
		 * Both parts are required: an empty host or a port of 0 (the unset default) makes the
		 * address invalid.
		 */
		public boolean isValid() {
			return !EmptyChecker.isEmpty(host) && port != 0;
		}
		@Override
		public String toString() {
			return String.format("%s:%d", host, port);
		}
	}
	
	/**
	 * Value sent as the alias when the caller passes an empty alias, in both setAliasWithCallback
	 * and setAliasNow.
	 */
	private static String emptyText = "";
	/**
	 * Last tag string joined by uploadTags while inside the one-hour throttle window; it is
	 * written there but the request itself uses the method's local copy.
	 */
	private static String joinedTags = "";
	
	/**
	 * Requests the server address for this device and app, and returns it on the calling thread
	 * right after send returns.
	 */
	public static ServerAddress fetchServerAddress(final Context context) {
		Logger2.info(TAG, "syncConnect begin ");
		final ServerAddress address = new ServerAddress();
		// 服务器地址
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("app", PushConfig.getAppKey(context)));
		String servertUrl = buildUrl(context, String.format("/api/q/a/%s", PushConfig.getDeviceId(context)));
		// 发送请求地址
		new HttpRequest(servertUrl, new HttpCallback() {
			@Override
			public void requestSuccess(String responseInfo) {
				Logger2.info(TAG, "syncConnect == " + responseInfo);
				// The reply must split on ":" into exactly two parts, e.g. "host:8080" gives host
				// "host" and port 8080; any other shape leaves host null and port 0.
				String[] datas = responseInfo.split(":");
				if (datas.length == 2) {
					address.host = datas[0];
					address.port = Integer.valueOf(datas[1]);
				}
			}
			@Override
			public void requestError(int errorCode, Exception exception) {

			}
		}).send(params);
		// The address holds data only if the success callback has already run when send returns;
		// otherwise the caller gets the unset address and isValid reports false.
		Logger2.debug(TAG, address.toString());
		return address;
	}
	
	/**
	 * Records the current set of named views: saves a name-to-class-name JSON map locally under
	 * "mpush_act" and posts one "screen" parameter per name. An empty map is logged and ignored.
	 */
	public static void reportCustomViews(final Context context, final Map<String, Class> views) {
        if (EmptyChecker.isEmpty(views)) {
            Logger2.error(TAG, "custonViews is null");
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //通过map算出最终状态
                Map<String, String> finalMap = new HashMap<String, String>();
                Set<String> viewNames = views.keySet();
                for (String viewName : viewNames) {
                    // Only the class name is kept, so the stored JSON holds plain strings, e.g.
                    // {"home":"com.example.HomeActivity"}.
                    finalMap.put(viewName, views.get(viewName).getName());
                }
                //保存本次状态
                String finalStr = new JSONObject(finalMap).toString();
                Logger2.debug(TAG, "mapStr: " + finalStr);
                // The snapshot is saved before the request, so it is stored whether or not the
                // upload succeeds.
                PushSetup.put("mpush_act", finalStr);
                //上报本次状态
                List<RequestParam> requestParams = new ArrayList<RequestParam>();
                Set<String> keys = finalMap.keySet();
                for (String key : keys) {
                    requestParams.add(new RequestParam("screen", key));
                }
                String appDvId = PushConfig.getDeviceId(context);
                String app = PushConfig.getAppKey(context);
                String subUrlScreen = String.format("/api/dv/%s/screen/%s", appDvId, app);
                String urlScreen = buildUrl(context, subUrlScreen);
                new HttpRequest(urlScreen, new HttpCallback() {
                    @Override
                    public void requestSuccess(String responseInfo) {
                        Logger2.debug(TAG, "response: " + responseInfo);
                    }
                    @Override
                    public void requestError(int errorCode, Exception exception) {
                        Logger2.error(TAG, exception.getMessage());
                    }
                }).send(requestParams);
            }
        });
    }
	
	/**
	 * Starts the basic-info upload and, when fine location permission is held, a location upload;
	 * with uploadDeviceInfo false it runs only if PushConfig.isFlagSet reports
	 * "statis-set-lastTime". Every caller in this class passes false.
	 */
	private static void uploadStatsAndLocation(final Context context, boolean uploadDeviceInfo) {
		if (!uploadDeviceInfo && !PushConfig.isFlagSet("statis-set-lastTime", context)) {
			return;
		}
		//提交基本信息
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				uploadBasicInfo(context);
			}
		});
		//提交地理位置
		try {
			if (PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
				Logger2.info(TAG, "hasPermission: location");
				LocationHelper.getInstance(context).requestLocation(new LocationHelper.LocationListener2() {
					@Override
					public void onLocation(final String lat, final String lng) {
						// The location callback may arrive on another thread, so the upload is
						// moved back onto the background executor before the network call.
						BackgroundExecutor.execute(new Runnable() {
							@Override
							public void run() {
								uploadLocation(context, lat, lng);
							}
						});
					}
				});
			}
		} catch (Throwable t) {
			Logger2.debug(TAG, "get location err", t);
		}
	}
	
	/**
	 * Posts a single location reading as "lat,lng" together with app key, rom and a3id to the
	 * statis endpoint.
	 */
	private static void uploadLocation(Context context, String lat, String lng) {
		Logger2.debug(TAG, String.format("try upload location: [%s, %s]", lat, lng));
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("app", PushConfig.getAppKey(context)));
		params.add(new RequestParam("loc", lat + "," + lng));
		params.add(new RequestParam("rom", PushConfig.getRom(context)));
		params.add(new RequestParam("a3id", PushConfig.getA3id(context)));
		params.add(new RequestParam("os", "a"));
		String url = buildUrl(context, String.format("/api/statis/%s", PushConfig.getDeviceId(context)));
		new HttpRequest(url, new HttpCallback() {
			@Override
			public void requestSuccess(String responseInfo) {
				Logger2.debug(TAG, "upload location done: " + responseInfo);
			}
			@Override
			public void requestError(int errorCode, Exception exception) {
				Logger2.debug(TAG, "upload location err: " + errorCode, exception);
			}
		}).send(params);
	}
	
	/**
	 * Posts device, network and app details to the statis endpoint; on success it stamps
	 * "statis-set-lastTime" and zeroes the reconnect counter.
	 */
	private static void uploadBasicInfo(final Context context) {
		Logger2.debug(TAG, String.format("try upload basic info"));
		String disabledPackageNames = DisabledPackages.getDisabledPackages(context);
		int appVer = PushConfig.getAppVersionCode(context);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("operator", NetworkUtils2.getOperator(context)));
		params.add(new RequestParam("app", PushConfig.getAppKey(context)));
		params.add(new RequestParam("appver", appVer + ""));
		params.add(new RequestParam("sdkver", "2.0.3"));
		// Number of connection errors counted in "mpush_shared_line_error" since the last
		// successful report, sent as text; 0 when the key is missing.
		params.add(new RequestParam("reconnect", Prefs.get("mpush_shared_line_error", 0) + ""));
		params.add(new RequestParam("net", NetworkUtils2.getNetworkType(context)));
		params.add(new RequestParam("disable", disabledPackageNames));
		params.add(new RequestParam("imei", PushConfig.getImei(context)));
		params.add(new RequestParam("mac", PushConfig.getMac(context)));
		params.add(new RequestParam("androidId", PushConfig.getAndroidId(context)));
		params.add(new RequestParam("rom", PushConfig.getRom(context)));
		params.add(new RequestParam("a3id", PushConfig.getA3id(context)));
		String url = buildUrl(context, String.format("/api/statis/%s", PushConfig.getDeviceId(context)));
		new HttpRequest(url, new HttpCallback() {
			@Override
			public void requestSuccess(String responseInfo) {
				Logger2.debug(TAG, "upload basic info done: " + responseInfo);
				Prefs.put("statis-set-lastTime", System.currentTimeMillis());
				// The counter is reset only after the server accepted it, so a failed upload keeps
				// the count for the next attempt.
				Prefs.put("mpush_shared_line_error", 0);
			}
			@Override
			public void requestError(int errorCode, Exception exception) {
				Logger2.debug(TAG, "upload basic info err: " + errorCode, exception);
			}
		}).send(params);
	}
	

	/**
	 * Uploads the ids of read messages stored in "mpush_open_id" as an "&"-joined list, one
	 * "msgid" parameter each; does nothing when the list is empty.
	 */
	public static void uploadReadMessages(final Context context) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String openIdStr = PushSetup.get("mpush_open_id");
				if (EmptyChecker.isEmpty(openIdStr)) {
					return;
				}
				// Duplicates are not removed here, unlike the shown-message upload: "7&7" sends
				// msgid=7 twice.
				String[] msgIds = openIdStr.split("&");

				List<RequestParam> params = new ArrayList<RequestParam>();
				for (final String msgId : msgIds) {
					params.add(new RequestParam("msgid", msgId));
				}
				String subUrl = String.format("/api/s/read/%s", PushConfig.getDeviceId(context));
				String url = PushStatsReporter.buildUrl(context, subUrl);
				Logger2.error(TAG, "setOpenId=" + url);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.error(TAG, "setOpenId response = " + responseInfo.toString());
						Prefs.put("statis-openId-lastTime", System.currentTimeMillis());
						// The whole key is cleared only on success; on error the ids stay for the
						// next periodic batch.
						PushSetup.remove("mpush_open_id");
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.error(TAG, exception.getMessage());
					}
				}).send(params);
			}
		});
	}
	
	/**
	 * Sends the one-time app and phone profile until the server has accepted it once, marked by
	 * "mpush_statis_only"; when isInitializing is true it also sets the default tag and starts the
	 * stats and location upload.
	 */
	public static void uploadAppStats(final Context context, final boolean isInitializing) {
		//上报app基本信息
		String on = PushSetup.get("mpush_statis_only");
		if (EmptyChecker.isEmpty(on)) {
			//检查上报appinfo
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// This call blocks the background thread; when no valid address comes back the
					// profile is not sent and, on this path, neither the default tag nor the stats
					// upload runs.
					ServerAddress address = fetchServerAddress(context);
					if (address == null || !address.isValid()) {
						return;
					}
					final String app = PushConfig.getAppKey(context);
					List<RequestParam> params = new ArrayList<RequestParam>();
					params.add(new RequestParam("app", app));
					params.add(new RequestParam("os", "android"));
					params.add(new RequestParam("ver", PhoneInfo.getOsVersion()));
					params.add(new RequestParam("made", PhoneInfo.getManufacturer()));
					params.add(new RequestParam("brand", PhoneInfo.getBrand() + "@" + PhoneInfo.getModel()));
					params.add(new RequestParam("screen", PhoneInfo.getScreenSize(context)));
					params.add(new RequestParam("lang", PhoneInfo.getLanguage(context)));
					params.add(new RequestParam("country", PhoneInfo.getCountry(context)));
					params.add(new RequestParam("zone", PhoneInfo.getTimeZone(context)));
					params.add(new RequestParam("bundle", context.getPackageName()));
					String subUrl = String.format("/api/statis/%s/%s", PushConfig.getDeviceId(context), app);
					String url = PushStatsReporter.buildUrl(context, subUrl);
					new HttpRequest(url, new HttpCallback() {
						@Override
						public void requestSuccess(String responseInfo) {
							// Once this marker is stored, later calls skip the whole profile
							// branch and only the else branch below can act.
							PushSetup.put("mpush_statis_only", "true");
						}

						@Override
						public void requestError(int errorCode, Exception exception) {
							Logger2.error(TAG, exception.getMessage());
						}
					}).send(params);
					
					//初始化的时候设置默认tag并传输基本信息
					if (isInitializing) {
						updateDefaultTag(context);
						uploadStatsAndLocation(context, false);
					}
				}
			});
		} else if (isInitializing) {
			uploadStatsAndLocation(context, false);
		}

	}
	
	/**
	 * Sets the tag "pAV" plus the configured default tag, but only when "mpush_tag_only" is empty
	 * or differs from that default; e.g. default 3 and stored "2" stores "3" and sets tag "pAV3".
	 */
	private static void updateDefaultTag(final Context context) {
		//显示并设置默认标签
		String done = PushSetup.get("mpush_tag_only");
		String defaultTag = PushConfig.getDefaultTag(context);
		// Both sides are turned into strings first, so a null default is compared as the text
		// "null".
		if (EmptyChecker.isEmpty(done) || !("" + done).equals("" + defaultTag)) {
			PushSetup.put("mpush_tag_only", "" + defaultTag);
			setTags(context, "pAV" + defaultTag);
			Logger2.debug(TAG, "Default Tag is:pAV" + defaultTag);
		}
	}

	/**
	 * 设置推送用的别名,每隔1小时更新一次
	 * @param context
	 * @param alias 别名
	 */
	public static void setAlias(final Context context, final String alias) {
		// Same as setAliasWithCallback with no callback; see there for the one-hour throttle.
		setAliasWithCallback(context, alias, null);
	}
	
	/**
	 * Uploads the alias unless it equals the last alias the server accepted and less than an hour
	 * has passed since the alias timestamp was last reset.
	 */
	public static void setAliasWithCallback(final Context context, final String alias, final CustomerPushSetCallback callback) {
		final String value = EmptyChecker.isEmpty(alias) ? emptyText : alias;
		if (EmptyChecker.isEmpty(alias)) {
			Logger2.debug(TAG, "alias is null , please fix it !");
		}
        //判断时间间隔及值
		if (!isIntervalElapsed("alias_lasttime") && value.equals(Prefs.get("mpush_shared_alias", ""))) {
		    return;
		}
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				List<RequestParam> params = new ArrayList<RequestParam>();
				params.add(new RequestParam("alias", value));
				String subUrl = String.format("/api/dv/%s/alias/%s", PushConfig.getDeviceId(context), PushConfig.getAppKey(context));
				String url = buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "alias success");
						// The stored alias changes only after the server accepted it, so a failed
						// upload of a new value is retried on the next call.
						Prefs.put("mpush_shared_alias", value);
						if (callback != null) {
							callback.customerPushSetSuccess("set alias response is:" + responseInfo);
						}
					}
					public void requestError(int errorCode, Exception exception) {
						Logger2.error(TAG, exception.getMessage());
						String errorMsg = exception.getMessage();
						if(callback != null){
							callback.customerPushSetError(errorCode,errorMsg);
						}
					}
				}).send(params);
			}
		});
	}
	
	/**
	 * Retries every tag still marked with the error value, with no callback to report to.
	 */
	private static void checkPendingTags(final Context context) {
		retryPendingTags(context, null);
	}
	
	/**
	 * Collects all "mpush_db_tag_" keys whose value is "mpush_db_tag_error", strips the prefix,
	 * and re-adds those tags in one request; nothing is sent when none are pending.
	 */
	private static void retryPendingTags(final Context context, final CustomerPushSetCallback callback) {
		Logger2.debug(TAG, "checkTag: checkTag");
		List<String> pendingTags = PushSetup.getKeysWithValue("mpush_db_tag_error");
		if (EmptyChecker.isEmpty(pendingTags)) {
			return;
		}
		String[] tags = new String[pendingTags.size()];
		for (int i=0; i<pendingTags.size(); ++i) {
			// E.g. key "mpush_db_tag_news" becomes tag "news".
			tags[i] = pendingTags.get(i).replace("mpush_db_tag_", "");
		}
		uploadTags(context, true, callback, tags);
	}
	
	/**
	 * Adds tags with no callback; the marking and retry path is the one described at
	 * setTagsWithCallback.
	 */
	public static void setTags(final Context context, final String... tags) {
		setTagsWithCallback(context, null, tags);
	}
	
	/**
	 * 添加标签
	 * @param context
	 * @param callback
	 * @param tags 字符串数组
	 */
	public static void setTagsWithCallback(final Context context, final CustomerPushSetCallback callback, final String... tags) {
		// Checked on the calling thread, so a null or empty tag list throws to the caller before
		// anything is queued.
		if (tags == null || tags.length == 0) {
			throw new RuntimeException("[mpush] tag is null");
		}
		
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 标记这些tag还未注册上
				for (String tag : tags) {
					// Only tags with no marker yet are marked pending; a tag already stored as
					// success keeps its marker and is not re-sent here.
					if (EmptyChecker.isEmpty(PushSetup.get("mpush_db_tag_" + tag))) {
						PushSetup.put("mpush_db_tag_" + tag, "mpush_db_tag_error");
					}
				}
				// 重试所有tag
				retryPendingTags(context, callback);
			}
		});
	}
	
	/**
	 * 设置标签
	 * @param context
	 * @param on 是否设置上,否则为移去
	 * @param tags 标签字符串数组
	 */
	public static void updateTagsAsync(final Context context, final boolean on, final String... tags) {
		// Sends the add or remove straight to uploadTags on the executor, with no pending marker
		// written first and no callback.
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				updateTagsInternal(context, on, tags);
			}
		});
	}
	
	/**
	 * 设置标签
	 * @param context
	 * @param on 是否设置上,否则为移去
	 * @param callback 设置标签的上报回调
	 * @param tags 标签字符串数组
	 */
	public static void updateTagsWithCallback(final Context context, final boolean on, final CustomerPushSetCallback callback, final String... tags) {
		// Like updateTagsAsync but reports the outcome to the callback, which also changes how
		// errors treat local markers in uploadTags.
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				uploadTags(context, on, callback, tags);
			}
		});
	}
	
	private static void updateTagsInternal(Context context, boolean on, String... tags) {
		uploadTags(context, on, null, tags);
	}
	
	/**
	 * Posts one add or remove request for the given tags and updates their local markers from the
	 * result; throws RuntimeException on an empty list, which here surfaces on the executor
	 * thread.
	 */
	private static void uploadTags(final Context context, final boolean on, final CustomerPushSetCallback callback, final String... tags) {
		if (tags == null || tags.length == 0) {
			throw new RuntimeException("[mpush] tag is null");
		}
		
		// The tags are concatenated with no separator, e.g. ["a","b"] gives "ab", which is the
		// value compared to and stored in "mpush_shared_tags".
		StringBuffer sb = new StringBuffer();
		for (String s : tags) {
			sb.append(s);
		}
		// This call's own tag text: the shared field may meanwhile hold another thread's.
		final String joined = sb.toString();
		// Only additions are throttled: inside the hour an unchanged joined string is skipped;
		// removals are always sent. An elapsed hour also resets "tags_lasttime" as a side effect.
		if (on && !isIntervalElapsed("tags_lasttime")) { //如果在1小时内且tags未改变才不上报
			String localTags = Prefs.get("mpush_shared_tags", "");
			joinedTags = joined;
			if (localTags.equals(joinedTags)) {
				return;
			}
		}
		final List<RequestParam> params = new ArrayList<RequestParam>();
		// Duplicate tags are sent once each, in first-seen order.
		Set<String> tagsSet = new HashSet<String>();
		for (String tag : tags) {
			if (tagsSet.add(tag)) {
				params.add(new RequestParam("tag", tag));
			}
		}
		// "off" is the inverse of on: "0" adds the tags, "1" removes them.
		params.add(new RequestParam("off", on ? "0" : "1"));
		params.add(new RequestParam("app", PushConfig.getAppKey(context)));
		//标签提交事件监听
		String url = buildUrl(context, String.format("/api/dv/%s/tag", PushConfig.getDeviceId(context)));
		// 开启请求
		new HttpRequest(url, new HttpCallback() {
			@Override
			public void requestSuccess(final String responseInfo) {
				// The loop runs over the original array, so duplicates repeat the same marker
				// write, which leaves the same result.
				for (String tag : tags) {
					Logger2.debug(TAG, "set tag success: " + tag);
					if(on){
						PushSetup.put("mpush_db_tag_"+tag,"mpush_db_tag_success");
						Logger2.debug(TAG, "添加tag成功");
					}else {
						PushSetup.remove("mpush_db_tag_"+tag);
						Logger2.debug(TAG, "删除tag成功");
					}
				}
				if(callback != null){
					callback.customerPushSetSuccess(responseInfo);
				}
				// Stored for removals too, so the next addition within the hour is compared
				// against whatever this request sent.
				Prefs.put("mpush_shared_tags", joined);
			}

			@Override
			public void requestError(final int errorCode, final Exception exception) {
				Logger2.error(TAG, exception.getMessage());
				final String errorMsg = exception.getMessage();
				for (String tag : tags) {
					Logger2.debug(TAG, "set tag error: " + tag);
				}
				// Only with a callback are failed additions unmarked; without one the error
				// markers stay, so checkPendingTags retries them on the next periodic batch.
				// Failed removals always keep their local data.
				if(callback != null){
					for (String tag : tags) {
						if (on) {
							PushSetup.remove("mpush_db_tag_"+tag);
							Logger2.debug(TAG, "添加tag出现异常");
						}else {
							//保留本地数据
							Logger2.debug(TAG, "删除tag出现异常");
						}
					}
					callback.customerPushSetError(errorCode,errorMsg);
				}
			}
		}).send(params);
	}
	
	/**
	 * 是否忽略服务器推送
	 * @param context
	 * @param ignore 是否忽略(true为忽略)
	 */
	public static void setIgnoreWithoutCallback(final Context context, final boolean ignore) {
		// Same as setIgnore with no callback.
		setIgnore(context, ignore, null);
	}
	/**
	 * Tells the server whether this device should ignore pushes for this app, sent as ignore "1"
	 * or "0"; nothing is stored locally.
	 */
	public static void setIgnore(final Context context, final boolean ignore, final CustomerPushSetCallback callback) {
		Logger2.debug(TAG, "ignore "+ignore);
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
			List<RequestParam> params = new ArrayList<RequestParam>();

			params.add(new RequestParam("ignore", ignore ?"1": "0"));
			String url = String.format("/api/dv/%s/%s/ignore", PushConfig.getDeviceId(context), PushConfig.getAppKey(context));
			url = buildUrl(context, url);
			new HttpRequest(url, new HttpCallback() {
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "ignore success"+responseInfo);
						if(callback != null){
							callback.customerPushSetSuccess("ignore success"+responseInfo);
						}
                    }

					@Override
                    public void requestError(int errorCode, Exception exception) {
					   String errorMsg = exception.getMessage();
                        Logger2.error(TAG, "ignore set err: " + exception.getMessage());
						if(callback != null){
							callback.customerPushSetError(errorCode,errorMsg);
						}
                    }
				}).send(params);
			}
		});
	}
	
	/**
	 * Returns true at most once per 30 minutes (1800000 ms) in a process: e.g. last batch at
	 * 10:00, a call at 10:20 returns false, a call at 10:31 returns true and records 10:31.
	 */
	private static boolean isUploadDue() {
		long now = System.currentTimeMillis();
		boolean isDue = now - lastUploadTime > 1800000;
		if (isDue) {
			lastUploadTime = now;
		}
		return isDue;
	}
	
	/**
	 * Does nothing without a network; otherwise always checks the app profile, then runs the read,
	 * stats, shown, uninstalled-package and pending-tag uploads only when isUploadDue allows.
	 */
	public static void reportStatistics(final Context context) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			uploadAppStats(context, false);
			
			boolean ifNeedUpLoad = isUploadDue();
			if (ifNeedUpLoad) { //每30分钟上报
				Logger2.info(TAG, "setStatistics: ifNeedUpLoad=true");
				// 状态已阅读msgid
				uploadReadMessages(context);
				// 数据上报
				uploadStatsAndLocation(context, false);
				//展示状态上报
				uploadShownMessages(context);
				//上报已卸载app
				uploadUninstalledPackages(context);
				// 标签状态上报
				BackgroundExecutor.execute(new Runnable() {
					@Override
					public void run() {
						checkPendingTags(context);
					}
				});
			} else {
				Logger2.info(TAG, "setStatistics: ifNeedUpLoad=false");
			}
		}
	}

	/**
	 * Uploads the shown-message ids stored in "mpush_show_id" and, through a main-thread handler,
	 * removes the uploaded ids afterwards and uploads again if new ones were added meanwhile.
	 */
	public static void uploadShownMessages(final Context context) {
		// Message 3 means success with the uploaded id string in obj; message 4 means failure.
		// Both re-enable uploading via setUploadingShown(true).
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 3:
						PushConfig.setUploadingShown(true);
						Object showSuccessId = msg.obj;
						String msgIds = PushSetup.get("mpush_show_id");
						if (!EmptyChecker.isEmpty(msgIds) && !EmptyChecker.isEmpty(showSuccessId)) {
							// The uploaded snapshot text is cut out of the current value, leaving
							// only ids appended since, e.g. snapshot "a&b" and current "a&b&c"
							// leave "&c", which the following run sends.
							msgIds = msgIds.replace(showSuccessId.toString(), "");
							PushSetup.put("mpush_show_id", msgIds);
							// When nothing was appended the remainder is empty, so the next run
							// returns at its emptiness check.
							uploadShownMessages(context);
						}else {
							PushSetup.remove("mpush_show_id");
						}
						break;
					case 4:
						PushConfig.setUploadingShown(true);
						// On failure the stored ids are kept untouched; only the in-progress flag
						// is released so a later call can retry.
						break;
				}
			}
		};
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String msgIds = PushSetup.get("mpush_show_id");
				// canUploadShown false means an upload is still running; clearing the flag below
				// before the request keeps two uploads from sending the same ids at once.
				if (EmptyChecker.isEmpty(msgIds) || !PushConfig.canUploadShown()) {
					return;
				}
				PushConfig.setUploadingShown(false);
				String[] msgIdArray = msgIds.split("&");

				final List<RequestParam> params = new ArrayList<RequestParam>();
				Set<String> msgSet = new HashSet<String>();
				for (String msgId : msgIdArray) {
					if (msgSet.add(msgId)) {
						params.add(new RequestParam("msgid", msgId));
					}
				}
				String subUrl = String.format("/api/s/view/%s", PushConfig.getDeviceId(context));
				String url = PushStatsReporter.buildUrl(context,subUrl);
				Logger2.debug(TAG, "展示上报URL:"+url);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Prefs.put("statics-showId-lastTime", System.currentTimeMillis());
						Message message = new Message();
						message.what = 3;
						// The exact string that was read is sent back, so the handler removes only
						// what this request covered.
						message.obj = msgIds;
						handler.sendMessage(message);
						Logger2.debug(TAG, "msg show upload success ...");
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						handler.sendEmptyMessage(4);
						Logger2.error(TAG, exception.getMessage());
					}
				}).send(params);
			}
		});
	}

	/**
	 * Posts one add or remove request for no-push message styles and updates the
	 * "no_push_msg_style_" markers from the result, mirroring uploadTags without its throttle;
	 * throws RuntimeException on an empty array.
	 */
	public static void uploadNoPushStyles(final Context context, final boolean on, final CustomerPushSetCallback callback, final String[] styles) {
        if (styles == null || styles.length == 0) {
            throw new RuntimeException("synchronizedNoPushMsgStyles() parameter styles is null");
        }
		final List<RequestParam> params = new ArrayList<RequestParam>();
		Set<String> stylesSet = new HashSet<String>();
		for (String msgStyle : styles) {
			if (stylesSet.add(msgStyle)) {
				params.add(new RequestParam("nopush", msgStyle));
			}
		}
		// "off" "0" enables the no-push styles, "1" removes them.
		params.add(new RequestParam("off", on ? "0" : "1"));
		params.add(new RequestParam("app", PushConfig.getAppKey(context)));
		String subUrl = String.format("/api/dv/%s/nopush", PushConfig.getDeviceId(context));
		String url = PushStatsReporter.buildUrl(context, subUrl);
		new HttpRequest(url, new HttpCallback() {
			@Override
			public void requestSuccess(String responseInfo) {
				for (String msgStyle : styles) {
					Logger2.debug(TAG, "set msg_styles success: " + msgStyle);
					if (on) {
						PushSetup.put("no_push_msg_style_" + msgStyle, "mpush_db_msg_no_push_success");
						Logger2.debug(TAG, "添加style成功");
					} else {
						PushSetup.remove("no_push_msg_style_" + msgStyle);
						Logger2.debug(TAG, "删除style成功");
					}
				}
				if (callback != null) {
					callback.customerPushSetSuccess(responseInfo);
				}
			}

			@Override
			public void requestError(int errorCode, Exception exception) {
				Logger2.error(TAG, exception.getMessage());
				// As with tags, failed additions are unmarked only when a callback is given;
				// without one the error markers remain for the next retryPendingNoPushStyles call.
				if (callback != null) {
					for (String style : styles) {
						if (on) { //设置禁推失败时从数据库中删除
							PushSetup.remove("no_push_msg_style_" + style);
							Logger2.debug(TAG, "上报msg_style异常,删除本地数据库中");
						} else { //删除时出现异常，保留数据库数据
							Logger2.debug(TAG, "删除style出现异常,请稍后重试");
						}
					}
					callback.customerPushSetError(errorCode, exception.getMessage());
				}
			}
		}).send(params);
	}

	/**
	 * 异步禁用Receiver接收部分通知
	 *
	 * @param context
	 * @param styles 禁推样式
	 */
	public static void addNoPushStyles(final Context context, final CustomerPushSetCallback callback, final String[] styles) {
		// Checked on the calling thread, so an empty array throws before anything is queued.
		if (styles == null || styles.length == 0) {
			throw new RuntimeException("[mpush] styles is null");
		}
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 标记这些style禁推还未注册上，存入数据库中
				for (String msgStyle : styles) {
					// Styles already recorded, as pending or success, are not re-marked; only new
					// ones get the error value.
					if (EmptyChecker.isEmpty(PushSetup.get("no_push_msg_style_" + msgStyle))) {
						PushSetup.put("no_push_msg_style_" + msgStyle, "mpush_db_msg_no_push_error");
					}
				}
				// 重试所有style
				retryPendingNoPushStyles(context, callback);
			}
		});
	}

	/**
	 * Gathers every style whose marker is "mpush_db_msg_no_push_error", strips the
	 * "no_push_msg_style_" prefix and re-adds them in one request; returns without sending when
	 * none are pending.
	 */
	private static void retryPendingNoPushStyles(final Context context, final CustomerPushSetCallback callback) {
		List<String> errors = PushSetup.getKeysWithValue("mpush_db_msg_no_push_error");
		if (EmptyChecker.isEmpty(errors)) {
			return;
		}
		String[] msgStyles = new String[errors.size()];
		for (int i = 0; i < errors.size(); ++i) {
			msgStyles[i] = errors.get(i).replace("no_push_msg_style_", "");
		}
		uploadNoPushStyles(context, true, callback, msgStyles);
	}

	/**
	 * Sends the given styles on the executor without writing pending markers first; an empty array
	 * throws there, not on the caller's thread.
	 */
	public static void updateNoPushStylesAsync(final Context context, final boolean on, final CustomerPushSetCallback callback, final String[] styles) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				uploadNoPushStyles(context, on, callback, styles);
			}
		});
	}

	/**
	 * Returns true and stores now under the key when at least an hour separates now from the
	 * stored time in either direction, or when the key was missing (the default equals now, so the
	 * difference is 0); e.g. stored 10:00 gives false at 10:30 and true at 11:00. A false result
	 * leaves the stored time unchanged.
	 */
	public static boolean isIntervalElapsed(String key) {
		//超过1个小时才会真正请求
		long currentTime = System.currentTimeMillis();
		long beforeTime = Prefs.get(key, currentTime);
		long delt = currentTime - beforeTime;
		if (Math.abs(delt) >= 1000 * 60 * 60 || delt == 0) {
			//将当前时间设置为上次时间
			Prefs.put(key, currentTime);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 上报消息展示状态
	 * @param showId 展示推送时的id
	 * @param state 消息状态
	 */
	public static void uploadMsgStatus(final Context context, final String msgId, final String showId, final int state) {
		Logger2.info(TAG, "upLoadMsgStatus: "+state+" <"+showId+"> "+msgId);
		if (EmptyChecker.isEmpty(msgId) || EmptyChecker.isEmpty(showId)) {
			return;
		}
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final List<RequestParam> params = new ArrayList<RequestParam>();
				params.add(new RequestParam("state", String.valueOf(state)));
				String url = String.format("/api/s/show/%s/%s", PushConfig.getDeviceId(context), msgId);
				url = buildUrl(context, url);
				Logger2.info(TAG, "消息状态URL:" + url);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "msg show status upload success ...");
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.debug(TAG, "msg show status error:" + errorCode, exception);
					}
				}).send(params);
			}
		});
	}
	
	/**
	 * Uploads the package names stored in "uninstall_package_upload" as an "&"-joined list, one
	 * "appname" parameter each, and clears the key only on success so failures are retried in the
	 * next batch.
	 */
	public static void uploadUninstalledPackages(final Context context) {
		BackgroundExecutor.execute(new Runnable() { 
			@Override
			public void run() {
				final String appName = PushSetup.get("uninstall_package_upload");
				if (EmptyChecker.isEmpty(appName)) {
					return;
				}
				final String[] appNames = appName.split("&");

				final List<RequestParam> params = new ArrayList<RequestParam>();
				for (String an : appNames) {
					params.add(new RequestParam("appname", an));
				}
				params.add(new RequestParam("app", PushConfig.getAppKey(context)));
				String subUrl = String.format("/api/dv/%s/uninstall", PushConfig.getDeviceId(context));
				String url = PushStatsReporter.buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						PushSetup.remove("uninstall_package_upload");
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						//NOOP
					}
				}).send(params);
			}
		});
	}
	/**
	 * 上传A3ID
	 * @param context
	 * @param a3id
	 */
	public static void uploadA3id(final Context context, final String a3id) {
		// Returns without queueing when context is null or the a3id is empty.
		if (context == null || TextUtils.isEmpty(a3id)) {
			return;
		}
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Logger2.info(TAG, String.format("try uploadA3id"));
				List<RequestParam> params = new ArrayList<RequestParam>();
				params.add(new RequestParam("app", PushConfig.getAppKey(context)));
				params.add(new RequestParam("rom", PushConfig.getRom(context)));
				params.add(new RequestParam("a3id", a3id));
				String subUrl = String.format("/api/statis/%s", PushConfig.getDeviceId(context));
				String url = buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.info(TAG, "uploadA3id done: " + responseInfo);
					}
					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.debug(TAG, "uploadA3id err: " + errorCode, exception);
					}
				}).send(params);
			}
		});
	}
	
	/**
	 * Links an app-side device id and user id to this device; validation runs on the executor
	 * thread, so even rejections reach the callback asynchronously with code -1.
	 */
	public static void uploadUid(final Context context, final String dvid, final String uid,
								 final CustomerPushSetCallback callback) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Logger2.info(TAG, "uploadUid begin dvid=" + dvid + " uid=" + uid);
				if (TextUtils.isEmpty(dvid) || TextUtils.isEmpty(uid)) {
					if(callback != null){
						callback.customerPushSetError(-1,"dvid or uid is null");
					}
					return;
				} else if (dvid.length() > 100 || uid.length() > 100) {
					if(callback != null){
						callback.customerPushSetError(-1,"dvid or uid is too long");
					}
					return;
				}
				List<RequestParam> params = new ArrayList<RequestParam>();
				params.add(new RequestParam("app", PushConfig.getAppKey(context)));
				params.add(new RequestParam("appdvid", dvid));
				params.add(new RequestParam("appuid", uid));
				//本地存储的did==提交的did
				String appDvId = PushConfig.getDeviceId(context);
				boolean isDeviceidTheSame = appDvId != null && appDvId.equals(dvid);
				// "tdif" is "0" only when the given dvid equals the locally configured device id,
				// and "1" otherwise, including when the local id is null.
				params.add(new RequestParam("tdif", isDeviceidTheSame ? "0" : "1"));
				params.add(new RequestParam("rom", PushConfig.getRom(context)));
				params.add(new RequestParam("a3id", PushConfig.getA3id(context)));
				String url = String.format("/api/statis/%s", appDvId);
				url = buildUrl(context, url);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.info(TAG, "uploadUid == " + responseInfo);
						if(callback != null){
							// The callback receives the literal "200" rather than the server's
							// reply.
							callback.customerPushSetSuccess("200");
						}
					}
					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.error(TAG, "uploadUid error : " + exception.getMessage());
						if(callback != null){
							callback.customerPushSetError(errorCode,exception.getMessage());
						}
					}
				}).send(params);
			}
		});
	}
	
	/**
	 * Plain concatenation with no separator added, so every subUrl passed here starts with "/".
	 */
	private static String buildUrl(Context context, String subUrl) {
		return PushConfig.getBaseUrl(context) + subUrl;
	}

	/**
	 * <p>立即设置标签<br>
	 * 每次设置/删除都会单独上报，如需自行处理重试/去重/更新限制等问题，请使用这个方法上报标签，否则请用setTags/updateTagsAsync等方法。</p>
	 *
	 * @param on 是否添加标签
	 * @param tags 标签内容
	 */
	public static void setTagsDirect(final Context context, final boolean on, final CustomerPushSetCallback callback, final String... tags) {
		// A null context only logs; no callback is called in that case.
		if (context == null) {
			Logger2.debug(TAG, "ctx is null , please fix it !");
			return;
		}
		if(tags == null || tags.length == 0 ){
			if(callback != null){
				callback.customerPushSetError(-1,"tags is empty");
			}
			return;
		}
		Logger2.debug(TAG, "setTag = " + on + ", " + tags.toString());
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Deduplicates tags but writes no local markers and applies no throttle, so each
				// call is sent as given and the caller owns retries.
				List<RequestParam> params = new ArrayList<RequestParam>();
				Set<String> tagsSet = new HashSet<String>();
				for (String tag : tags) {
					if (tagsSet.add(tag)) {
						params.add(new RequestParam("tag", tag));
					}
				}
				params.add(new RequestParam("off", on ? "0" : "1"));
				params.add(new RequestParam("app", PushConfig.getAppKey(context)));
				String subUrl = String.format("/api/dv/%s/tag", PushConfig.getDeviceId(context));
				String url = PushStatsReporter.buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "setTag = " + on + ", requestSuccess:" + responseInfo);
						if (callback != null) {
							callback.customerPushSetSuccess(responseInfo);
						}
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.debug(TAG, "setTag = " + on + ", requestError:" + exception.getMessage());
						if (callback != null) {
							callback.customerPushSetError(errorCode, exception.getMessage());
						}
					}
				}).send(params);
			}
		});
	}


	/**
	 * 立即设置别名，每次都会上报，如需自行处理防重复，请使用这个方法上报别名，否则请用setAlias方法。
	 *
	 * @param context
	 * @param alias 别名，传空则会删除别名
	 * @param callback 上报回调
	 */
	public static void setAliasNow(final Context context, String alias, final CustomerPushSetCallback callback) {
		// Unlike setAliasWithCallback, no throttle is checked and the stored alias in
		// "mpush_shared_alias" is not updated on success.
		if (context == null) {
			Logger2.debug(TAG, "ctx is null , please fix it !");
			return;
		}
		// An empty or null alias is sent as emptyText.
		final String value = EmptyChecker.isEmpty(alias) ? emptyText : alias;
		if (EmptyChecker.isEmpty(alias)) {
			Logger2.debug(TAG, "alias is empty , the alias of this device will be deleted!");
		}
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				List<RequestParam> params = new ArrayList<RequestParam>();
				params.add(new RequestParam("alias", value));
				String subUrl = String.format("/api/dv/%s/alias/%s", PushConfig.getDeviceId(context), PushConfig.getAppKey(context));
				String url = PushStatsReporter.buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "setAliasNow requestSuccess:" + responseInfo);
						if (callback != null) {
							callback.customerPushSetSuccess(responseInfo);
						}
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.debug(TAG, "setAliasNow  requestError:" + exception.getMessage());
						if (callback != null) {
							callback.customerPushSetError(errorCode, exception.getMessage());
						}
					}
				}).send(params);
			}
		});
	}

	/**
	 * <p>立即设置禁推样式<br>
	 * 每次设置/删除都会单独上报，如需自行处理重试/去重/更新限制等问题，请使用这个方法上报禁推样式，否则请用synchronizedNoPushMsgStyles方法。</p>
	 *
	 * @param context
	 * @param on 是否禁推
	 * @param callback 上报回调
	 * @param styles 禁推样式
	 */
	public static void setNoPushStylesNow(final Context context, final boolean on, final CustomerPushSetCallback callback, final String[] styles) {
		// A null context only logs and returns; the callback is not called.
		if (context == null) {
			Logger2.debug(TAG, "ctx is null , please fix it !");
			return;
		}
		if(styles == null || styles.length == 0){
			Logger2.debug(TAG, "setNoPushMsgStyles = " + on + ", " + "ctx = "+ context + ", msgStyles = "+ styles);
			if (callback != null) {
				callback.customerPushSetError(-1, "msgStyles is empty");
			}
			return;
		}
			Logger2.debug(TAG, "setNoPushMsgStyles = " + on + ", " + styles.toString());
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Deduplicates styles but leaves the "no_push_msg_style_" markers untouched, so
				// pending retries in retryPendingNoPushStyles do not see these changes.
				List<RequestParam> params = new ArrayList<RequestParam>();
				Set<String> stylesSet = new HashSet<String>();
				for (String msgStyle : styles) {
					if (stylesSet.add(msgStyle)) {
						params.add(new RequestParam("nopush", msgStyle));
					}
				}
				params.add(new RequestParam("off", on ? "0" : "1"));
				params.add(new RequestParam("app", PushConfig.getAppKey(context)));
				String subUrl = String.format("/api/dv/%s/nopush", PushConfig.getDeviceId(context));
				String url = PushStatsReporter.buildUrl(context, subUrl);
				new HttpRequest(url, new HttpCallback() {
					@Override
					public void requestSuccess(String responseInfo) {
						Logger2.debug(TAG, "setNoPushMsgStyles = " + on + ", requestSuccess:" + responseInfo);
						if (callback != null) {
							callback.customerPushSetSuccess(responseInfo);
						}
					}

					@Override
					public void requestError(int errorCode, Exception exception) {
						Logger2.debug(TAG, "setNoPushMsgStyles = " + on + ", requestError:" + exception.getMessage());
						if (callback != null) {
							callback.customerPushSetError(errorCode, exception.getMessage());
						}
					}
				}).send(params);
			}
		});
	}

}
