/*
 * Reads the SIM operator code and derives MCC, MNC and a carrier from it. Every getter goes
 * through getSimOperator. getSimOperator returns "" if the telephony lookup throws, for example
 * when the object was built with the no-argument constructor and telephonyManager was never set.
 */
package com.iflytek.crashcollect.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.iflytek.crashcollect.util.Logger2;

public class SimInfoManager {

	protected TelephonyManager telephonyManager = null;
	private final String tag = "SimInfoManager";

	public SimInfoManager() {
	}

	public SimInfoManager(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getSimOperator() {
		String v = "";
		try {
			v = this.telephonyManager.getSimOperator();
		} catch (Exception e) {
			Logger2.debug(tag, "", e);
		}
		return v;
	}

	public String getMcc() {
		String v = this.getSimOperator();
		// A code like "46000" splits into MCC "460" and MNC "00"; codes shorter than five
		// characters give null.
		if (null != v && v.length() >= 5) {
			return v.substring(0, 3);
		}
		return null;
	}

	public String getMnc() {
		String v = this.getSimOperator();
		if (null != v && v.length() >= 5) {
			return v.substring(3, 5);
		}
		return null;
	}

	public OperatorType getOperatorType() {
		String mnc = this.getMnc();
		// Only the MNC decides the carrier: "00" gives China_Mobile, a missing MNC gives Null, and
		// an unlisted one such as "99" gives Unknown.
		if (mnc == null || mnc.equals("")) {
			return OperatorType.Null;
		}

		do {
			if (null == mnc) {
				break;
			}

			else if (mnc.equals("00") || mnc.equals("02") || mnc.equals("07")) {
				return OperatorType.China_Mobile;
			} else if (mnc.equals("01")) {
				return OperatorType.China_Unicom;
			} else if (mnc.equals("03") || mnc.equals("05")) {
				return OperatorType.China_Telecom;
			}
		} while (false);

		return OperatorType.Unknown;
	}
}
