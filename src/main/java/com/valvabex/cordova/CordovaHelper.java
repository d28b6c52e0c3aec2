package com.valvabex.cordova;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Which URLs the plugin screen may load in its own web views: the plugin's files and pages on
 * the host the app was configured with (the setting "paf.host"), nothing else.
 */
public class CordovaHelper {

    private static String allowedPrefix;

    public static void init(Activity activity) {
        allowedPrefix = System.getProperty("paf.host", "http://localhost:8089/");
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("file://") || (allowedPrefix != null && url.startsWith(allowedPrefix));
    }
}
