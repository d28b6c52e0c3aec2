/*
 * Provides a session id that is stored in the "plugin001" SharedPreferences and renewed after 30
 * minutes. getSessionId loads the id and its creation time from preferences when the in-memory
 * copy is empty. It creates a new one when the id is missing or older than 30 minutes.
 * createSessionId builds a name-based UUID from the current time in milliseconds, keeps the last
 * 16 hex characters, and saves both the id and the time.
 */
package com.pingan.carowner.carplugin.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 会话管理器，提供管理session id的方式
 */
public class SessionManager {

	/// 会话ID
	private String sessionId;

	/// 会话创建时间
	private long sessionTime = 0;

	/// 单例
	private static final SessionManager instance = new SessionManager();

	/**
	 * 
	 * 获取单例的外部入口
	 * 
	 * @return
	 */
	public static SessionManager getInstance() {
		return instance;
	}

	/**
	 * 生成session id(由当前时间通过md5算法生成64位标识)
	 */
	private synchronized String createSessionId(Context context) {
		long now = System.currentTimeMillis();

		String datetime = String.valueOf(now);
		UUID uuid;
		try {
			// The same millisecond always yields the same UUID, because a name-based UUID depends
			// only on its input bytes.
			uuid = UUID.nameUUIDFromBytes(datetime.getBytes("utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			uuid = UUID.randomUUID();
		}

		String uuidStr = uuid.toString().replace(
				"-", ""); //$NON-NLS-1$ //$NON-NLS-2$

		// After the four dashes are removed, the UUID has 32 hex characters. The last 16 are kept.
		String sessionId = uuidStr.substring(uuidStr.length() - 16);
		context.getSharedPreferences("plugin001", Context.MODE_PRIVATE).edit().putString("carplugin_key_session_id", sessionId).commit();
		context.getSharedPreferences("plugin001", Context.MODE_PRIVATE).edit().putLong("carplugin_key_session_time", now).commit();
		this.sessionTime = now;
		return sessionId;
	}

	/**
	 * 获取sessionId
	 * @param context
	 * @return
	 */
	public String getSessionId(Context context) {
		// Lazy load from preferences. Stored values are read only when memory holds no id or time.
		if(TextUtils.isEmpty(sessionId) || sessionTime==0) {
			sessionId = context.getSharedPreferences("plugin001", Context.MODE_PRIVATE).getString("carplugin_key_session_id", "");
			sessionTime = context.getSharedPreferences("plugin001", Context.MODE_PRIVATE).getLong("carplugin_key_session_time", 0);
		}
		// sessionid为空或者时间为空，或者超过30分钟，重新生成一个sessionid
		if(TextUtils.isEmpty(sessionId) || sessionTime==0 || (System.currentTimeMillis() - this.sessionTime) > 1000 * 60 * 30) {
			this.sessionId = createSessionId(context);
		}
		return sessionId;
	}

	/**
	 * 获取sessionId创建时间
	 * @return
	 * String
	 */
	public String getSessionTime() {
		// Returns "0" until an id has been loaded or created.
		return sessionTime + "";
	}

}
