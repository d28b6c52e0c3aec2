/*
 * Works out which kind of carrier connection the device is on, from the active network, the system
 * proxy settings and the SIM operator. getDefaultApn reads the active network into a fresh ApnInfo
 * and also keeps it in a field. When the reported access point name is missing or unrecognised,
 * getDefaultApn fills one in from the operator and proxy. getApnType then maps operator plus proxy
 * presence to a NetworkType. It falls back to WIFI on wifi, on a missing result and on any error.
 */
package com.iflytek.crashcollect.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.iflytek.crashcollect.util.Logger2;

/**
 * 获取 APN 的管理类
 * 
 */
public class ApnManager {

	private Context context = null;
	private OperatorType operatorType = null;
	private SimInfoManager simInfo = null;
	@SuppressWarnings("unused")
	private String mcc = null;
	@SuppressWarnings("unused")
	private String mnc = null;
	private ApnInfo apnInfo = null;

	public ApnManager(Context context, SimInfoManager simInfo) {

		this.context = context;
		this.simInfo = simInfo;
		// Operator, MCC and MNC are read once here, so later SIM changes are not seen by this
		// instance.
		this.operatorType = this.simInfo.getOperatorType();
		this.mcc = this.simInfo.getMcc();
		this.mnc = this.simInfo.getMnc();

	}

	/**
	 * 获取网络类型 3gwap/3gnet,cmwap/cmnet,ctwap/ctnet,uniwap/uninet,wifi
	 * 
	 * @return NetworkType 网络类型
	 */
	public NetworkType getApnType() {

		NetworkType apnType = NetworkType.WIFI;

		try {
			do {

				ApnInfo apn = this.getDefaultApn();

				if (null == apn || null == apn.getApn() || "wifi".equals(apn.getApn())) {
					break;
				}

				// The wap/net split depends on whether a proxy is set, not on the access point
				// name; e.g. China_Mobile with a proxy host gives CMWAP.
				switch (operatorType) {
				case China_Mobile:
					if (isApnValid(apn)) {
						apnType = NetworkType.CMWAP;
					} else {
						apnType = NetworkType.CMNET;
					}
					break;
				case China_Unicom:
					if (isApnValid(apn)) {
						apnType = NetworkType.UNIWAP;
					} else {
						apnType = NetworkType.UNINET;
					}
					break;
				case China_Telecom:
					if (isApnValid(apn)) {
						apnType = NetworkType.CTWAP;
					} else {
						apnType = NetworkType.CTNET;
					}
					break;
				default:
					apnType = NetworkType.WIFI;
					break;
				}
			} while (false);

		} catch (Exception e) {
			Logger2.warn("ApnManager", "getAPNType error", e);
		}
		return apnType;
	}

	/**
	 * True when the APN carries a proxy host or a real proxy port; false for null input.
	 */
	public boolean isApnValid(ApnInfo apnInfo) {
		boolean bret = false;

		do {
			if (null == apnInfo)
				break;
			String proxyIP = apnInfo.getProxyHost();
			String proxyPort = apnInfo.getProxyPort();

			// Any non-empty host or port counts, except the port string "-1" from
			// Proxy.getDefaultPort, which means no proxy.
			if (null != proxyIP && !proxyIP.equals("")) {
				bret = true;
			} else if (null != proxyPort && !proxyPort.equals("") && !proxyPort.equals("-1")) {
				bret = true;
			}
		} while (false);

		return bret;
	}

	/**
	 * 获取APN信息
	 * 
	 * @return
	 */
	public ApnInfo getDefaultApn() {
		try {
			ConnectivityManager connectionManager = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

			// init object
			apnInfo = new ApnInfo();

			if (networkInfo == null) {
				Logger2.warn("ApnManager", "getDefaultAPN | network info is null");
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				apnInfo.setApn("wifi");
			} else {
				apnInfo.setApn(networkInfo.getExtraInfo());
				apnInfo.setProxyHost(Proxy.getDefaultHost());
				// The port is kept as text, so having no proxy is recorded as "-1".
				apnInfo.setProxyPort(Integer.toString(Proxy.getDefaultPort()));
				applyApnDefaults(apnInfo);
			}
		} catch (Exception ex) {
			Logger2.debug("ApnManager", "getDefaultAPN | error", ex);
		}

		return apnInfo;
	}

	/**
	 * Check if the apn is none of the known operator apn names
	 * 
	 * @param apn
	 * @return boolean
	 */
	private boolean isUnknownApn(String apn) {
		String fixedApn = apn;

		if (!("3gwap".equals(fixedApn)) && !("3gnet".equals(fixedApn))
				&& !("uniwap".equals(fixedApn))
				&& !("uninet".equals(fixedApn))
				&& !("cmwap".equals(fixedApn))
				&& !("cmnet".equals(fixedApn))
				&& !("ctwap".equals(fixedApn))
				&& !("ctnet".equals(fixedApn))) {
			return true;
		}

		return false;
	}

	/**
	 * Apply default values
	 * 
	 * @param apnInfo
	 */
	private void applyApnDefaults(ApnInfo apnInfo) {
		String apn = apnInfo.getApn();
		String host = Proxy.getDefaultHost();

		// Lowercasing makes "CMWAP" count as known, and it is then kept as reported; only a null
		// or unrecognised name is replaced. E.g. China_Telecom reporting "internet" with no proxy
		// host becomes "ctnet".
		if (apn == null || isUnknownApn(apn.toLowerCase())) {
			switch (operatorType) {
			case China_Mobile:
				if (host == null) {
					apnInfo.setApn("cmnet");
				} else {
					apnInfo.setApn("cmwap");
				}
				break;
			case China_Telecom:
				if (host == null) {
					apnInfo.setApn("ctnet");
				} else {
					apnInfo.setApn("ctwap");
				}
				break;
			case China_Unicom:
				if (host == null) {
					apnInfo.setApn("3gnet");
				} else {
					apnInfo.setApn("3gwap");
				}
				break;
			default:
				if (host != null
						&& ("10.0.0.200".equals(host) || "010.000.000.200"
								.equals(host)))
					apnInfo.setApn("ctwap");
				break;
			}
		}
	}
}
