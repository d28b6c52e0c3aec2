/*
 * Creates settings stores; each store returned is backed by the named SharedPreferences file.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;

/**
 * 配置工厂
 */
public final class SettingsFactory {
    public static Settings2 create(Context context, String name) {
        return new SharedPreferencesSettings(context, name);
    }
}
