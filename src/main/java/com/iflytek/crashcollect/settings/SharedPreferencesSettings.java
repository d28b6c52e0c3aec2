/*
 * Implements the settings contract on one private SharedPreferences file. Each put opens an
 * editor, writes a single key and commits. Each get returns the caller's default when the read
 * throws, so storage errors are logged instead of thrown.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.crashcollect.util.Logger2;

/**
 * 基于SharedPreferences实现的轻量配置类
 */
final class SharedPreferencesSettings implements Settings2 {
    private SharedPreferences prefs;

    public SharedPreferencesSettings(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and blocks the caller until the value is stored.
            editor.commit();
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "setSetting(" + key + ", " + value + ")", e);
        }
    }

    @Override
    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "setSetting(" + key + ", " + value + ")", e);
        }
    }

    @Override
    public void putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "setSetting(" + key + ", " + value + ")", e);
        }
    }

    @Override
    public void putString(String key, String value) {
        // NUL characters are removed before storing, e.g. "a\0b" is saved as "ab"; a null value is
        // passed on unchanged.
        if (value != null)
        {
            value = value.replace("\0", "");

        }
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            // The logged value is the one after NUL removal.
            Logger2.error("SettingsImpl", "setSetting(" + key + ", " + value + ")", e);
        }
    }

    @Override
    public boolean getBoolean2(String key, boolean defValue) {

        try {
            // SharedPreferences throws ClassCastException when the key holds another type; in that
            // case defValue is returned.
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "getBoolean()", e);
            return defValue;
        }

    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "getSetting()", e);
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "getLongSetting()", e);
            return defValue;
        }
    }

    @Override
    public String getString2(final String key) {
        // Returns null for a missing key or a failed read.
        return getStringOrDefault(key, null);
    }

    /**
     * Missing keys and read errors both yield defValue.
     */
    public String getStringOrDefault(String key, final String defValue) {
        String result;

        try {
            result = prefs.getString(key, defValue);
        } catch (Exception e) {
            Logger2.error("SettingsImpl", "getString()", e);
            result = defValue;
        }
        return result;
    }
}
