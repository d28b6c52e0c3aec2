package com.iflytek.crashcollect.network;

/**
 * The SIM's operator, as SimInfoManager reads it from the MNC.
 */
public enum OperatorType {
	China_Mobile,
	China_Unicom,
	China_Telecom,
	Null,
	Unknown
}
