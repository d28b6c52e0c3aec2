package com.fenrenix.push.util;

/**
 * Typed timestamps, counters and last-sent values (shared preferences "mpush_prefs"). Writes are committed
 * at once: callers such as PushConfig.getDeviceId write while holding a lock.
 */
public class Prefs {
    public static int get(String key, int def) {
        return PushSetup.store("mpush_prefs").getInt(key, def);
    }

    public static long get(String key, long def) {
        return PushSetup.store("mpush_prefs").getLong(key, def);
    }

    public static String get(String key, String def) {
        return PushSetup.store("mpush_prefs").getString(key, def);
    }

    public static void put(String key, int value) {
        PushSetup.store("mpush_prefs").edit().putInt(key, value).commit();
    }

    public static void put(String key, long value) {
        PushSetup.store("mpush_prefs").edit().putLong(key, value).commit();
    }

    public static void put(String key, String value) {
        PushSetup.store("mpush_prefs").edit().putString(key, value).commit();
    }
}
