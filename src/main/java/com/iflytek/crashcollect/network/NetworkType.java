package com.iflytek.crashcollect.network;

/**
 * Connection kinds returned by ApnManager.getApnType; UNKNOWN is never produced there.
 */
public enum NetworkType {
	// 表示wifi链接
	WIFI,
	// 表示移动CMWAP链接
	CMWAP,
	// 表示电信CTWAP链接
	CTWAP,
	// 表示联通WAP链接
	UNIWAP,
	// 表示移动CMNET链接
	CMNET,
	// 表示联通UNINET链接
	UNINET,
	// 表示电信CTNET链接
	CTNET,
	// 未知
	UNKNOWN;
}
