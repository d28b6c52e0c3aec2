/*
 * Keeps string key/value pairs in memory and exposes them to WebView JavaScript through
 * @JavascriptInterface methods named like the Web Storage API. All methods share the one map, so
 * data lasts only as long as this object. Insertion order decides what key(index) returns.
 */
package com.valvabex.hybridframe.bridge;

import android.webkit.JavascriptInterface;

import com.valvabex.hybridframe.util.LogUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryLocalStorage {

    /**
     * LinkedHashMap iterates in first-insertion order, and a put on an existing key keeps that
     * key's position.
     */
    private Map<String, String> items = new LinkedHashMap<>();

    @JavascriptInterface
    public String getItem(String key) {
        // Returns null for a key that was never set or was removed.
        return items.get(key);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        items.put(key, value);
    }

    @JavascriptInterface
    public void removeItem(String key) {
        items.remove(key);
    }

    @JavascriptInterface
    public void clear() {
        items.clear();
    }

    @JavascriptInterface
    public String key(String index) {
        try {
            int i = Integer.parseInt(index);
            Iterator<String> iterator = items.keySet().iterator();
            // Skips i keys: index 2 returns the third. A negative index returns the first.
            while (iterator.hasNext() && --i >= 0) {
                iterator.next();
            }

            // If the index is past the last key, next() throws NoSuchElementException, which is
            // caught below.
            String value = iterator.next();

            LogUtil.log(MemoryLocalStorage.class.getSimpleName(), "index " + index + ", value : " + value);

            return value;
        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric index, an empty map or an index past the end all give "", e.g. "5"
            // with two stored keys.
            return "";
        }

    }



}
