/*
 * Wraps one private SharedPreferences file, named by the constructor argument, with typed put and
 * get methods that choose the storage call from the runtime type of the value or default.
 */
package com.pingan.ai.auth.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String packName) {
        prefs = context.getSharedPreferences(packName, Context.MODE_PRIVATE);
        // A single editor is created here and reused by every put.
        editor = prefs.edit();
    }


    /**
     * Any type outside the five handled ones is stored as its toString() text. commit() writes
     * synchronously, so each put is on storage before it returns.
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }


    /**
     * The second argument is both the default and the type selector: get(k, 0) returns an Integer
     * defaulting to 0. An unrecognized type reads a string with a null default.
     */
    public Object get(String key, Object type) {
        if (type instanceof String) {
            return prefs.getString(key, (String) type);
        } else if (type instanceof Integer) {
            return Integer.valueOf(prefs.getInt(key, ((Integer) type).intValue()));
        } else if (type instanceof Boolean) {
            return prefs.getBoolean(key, ((Boolean) type).booleanValue());
        } else if (type instanceof Float) {
            return prefs.getFloat(key, ((Float) type).floatValue());
        } else if (type instanceof Long) {
            return prefs.getLong(key, ((Long) type).longValue());
        } else {
            return prefs.getString(key, null);
        }
    }


}
