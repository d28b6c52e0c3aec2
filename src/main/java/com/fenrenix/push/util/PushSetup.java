package com.fenrenix.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's persistent key/value store (shared preferences "mpush_setup"): message ids waiting for
 * upload, pending tags and styles, the activity map, the bind settings from the server.
 */
public class PushSetup {
    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    static SharedPreferences store(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return store("mpush_setup").getString(key, null);
    }

    public static void put(String key, String value) {
        store("mpush_setup").edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        store("mpush_setup").edit().remove(key).commit();
    }

    public static String getString(String key) {
        return get(key);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    /** The keys whose value is value. */
    public static List<String> getKeysWithValue(String value) {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : store("mpush_setup").getAll().entrySet()) {
            if (value.equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }
}
