/*
 * Reports which kind of network is connected, using the connectivity service obtained once in the
 * constructor. The constructor also snapshots the active network at that moment and tolerates
 * failure there. getConnectedNetworkType asks for all networks afresh on each call.
 */
package com.iflytek.crashcollect.network;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.crashcollect.util.Logger2;

public class ConnectionManager {

	private Context context = null;
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo activeNetworkInfo = null;

	private ContentResolver contentResolver = null;

	public ConnectionManager(Context context) {
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			this.activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
			Logger2.debug("ConnectionManager", "", e);
		}

		this.contentResolver = context.getContentResolver();
		this.context = context;
	}

	/**
	 * 判断Android连接的是2G/3G,wifi,还是其他状态
	 * 
	 * @return 已连接的网络类型,优先wifi,无连接时为-1
	 */
	public int getConnectedNetworkType() {
		int netType = -1;
		NetworkInfo[] networkInfo = this.connectivityManager
				.getAllNetworkInfo();

		if (networkInfo != null && networkInfo.length > 0) {
			// Wifi wins: the loop stops at the first connected wifi network, otherwise the last
			// connected one counts. So connected mobile plus wifi gives TYPE_WIFI, and nothing
			// connected gives -1.
			for (int i = 0; i < networkInfo.length; i++) {
				if (networkInfo[i].isConnected()) {
					netType = networkInfo[i].getType();
					if (netType == ConnectivityManager.TYPE_WIFI)
						break;
				}
			}
		}

		return netType;
	}
}
