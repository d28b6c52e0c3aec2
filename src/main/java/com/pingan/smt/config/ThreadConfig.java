/*
 * Holds application identifiers and a key for third-party platform SDKs as public string constants
 * shared across the app.
 */
package com.pingan.smt.config;

public class ThreadConfig {
    //微信的appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
}
