package com.valvabex.cordova;

import android.text.TextUtils;

/**
 * URL helpers of the plugin screen.
 */
public class CordovaUtils {

    /** A URL outside the plugin's own files: anything but file:// and javascript:. */
    public static boolean isExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return !lower.startsWith("file://") && !lower.startsWith("javascript:");
    }
}
