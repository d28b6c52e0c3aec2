/*
 * Process-wide settings singleton that forwards its calls to a SharedPreferences-backed store
 * named for the crash collector. init must run before getInstance, which returns null otherwise.
 * Each init replaces the earlier instance and keeps only the application context. getInt is the
 * one method with extra logic: it falls back to an in-memory map when the key is absent from the
 * store.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;

import java.util.HashMap;

public class SettingsManager implements Settings2 {
    private Settings2 settings;
    private HashMap<String, Integer> cache;
    private static SettingsManager instance;

    private SettingsManager(Context context) {
        cache = new HashMap<>();
        settings = SettingsFactory.create(context, "com.iflytek.crashcollect.CRASH_COLLECTOR_SETTING");
    }

    public static synchronized void init(Context context) {
        instance = new SettingsManager(context.getApplicationContext());
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    @Override
    public boolean contains(String key) {
        return settings.contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        settings.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        settings.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        settings.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        settings.putString(key, value);
    }

    @Override
    public boolean getBoolean2(String key, boolean defValue) {
        return settings.getBoolean2(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        // A stored value wins. For a missing key the in-memory map is consulted and then defValue,
        // so getInt("k", 5) with "k" in neither gives 5.
        if (contains(key)) {
            return settings.getInt(key, defValue);
        }
        return getCachedInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return settings.getLong(key, defValue);
    }

    @Override
    public String getString2(String key) {
        return settings.getString2(key);
    }

    private int getCachedInt(String key, int defaultValue) {
        if (null == key || !cache.containsKey(key)) {
            return defaultValue;
        }
        return cache.get(key);
    }
}
