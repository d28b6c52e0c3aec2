/*
 * Key-value settings store contract: typed put methods, a key check, and typed getters that take a
 * default, except the string getter, which takes none.
 */
package com.iflytek.crashcollect.settings;

public interface Settings2 {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    boolean contains(String key);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString2(String key);

    boolean getBoolean2(String key, boolean defValue);
}
