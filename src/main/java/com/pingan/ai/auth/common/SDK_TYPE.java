/*
 * Holds two fixed string identifiers as public constants.
 */
package com.pingan.ai.auth.common;

public class SDK_TYPE {
	public final static String ONEVN = "C10009";
	public final static String LIVENESS = "C10013";
}
