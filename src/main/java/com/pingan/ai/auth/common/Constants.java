/*
 * Process-wide settings. PaLicenseManager's setters copy the URL, app id and key here; the local
 * license folder and endpoint path stay fixed.
 */
package com.pingan.ai.auth.common;

public class Constants {
	//功能授权密钥
	public static  String AUTHORITY_FUNCTION_KEY ;
	//app id
	public static  String  APP_ID ;
	//app key
	public static  String  APP_KEY ;
	//请求地址
	public static  String  REQUEST_URL ;

	//请求超时时间
	public static int TIMEOUT_LONG ;
	//本地授权文件路径
	public static final String LOCAL_AUTH_FILE_PATH = "sdcard/PALicense" ;
	public static String API_METHOD="/dev-auth-web/biap/device/v2/activeDeviceAuthInfo";
}
