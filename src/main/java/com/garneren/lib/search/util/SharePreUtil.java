package com.garneren.lib.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneren.lib.base.AppProxy;

/**
 * Flags kept in the app's shared preferences.
 */
public class SharePreUtil {

    private static final String NAME = "pasc_search";

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return AppProxy.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
