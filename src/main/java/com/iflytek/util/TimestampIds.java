/*
 * Builds numeric IDs from a 15-digit yyMMddHHmmssSSS timestamp followed by a random number from
 * 100 to 999, giving 18 digits, which fit in a long. The long form returns 0 if parsing fails.
 */
package com.iflytek.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取ID方法
 * 
 */
public class TimestampIds {

	// 获取时间戳
	public static String createTimestampId() {
		SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmssSSS");
		String str = df.format(new Date());
		str = str + (new SecureRandom().nextInt(900) + 100);
		return str;
	}

	// 获取时间戳Long
	public static long createTimestampIdLong() {
		long imei = 0;
		try {
			imei = Long.parseLong(createTimestampId());
		} catch (NumberFormatException e) {
		}
		return imei;
	}

}
