/*
 * A process-wide singleton map from string keys to string values, kept only in memory. get returns
 * null for keys that are absent, put replaces any existing value, and clear empties the map.
 */
package com.pingan.carowner.carplugin.util;

import java.util.HashMap;

public class SimpleCache {
	private static final SimpleCache instance = new SimpleCache();
	public static SimpleCache getInstance() {
		return instance;
	}

	private HashMap<String, String> cache = new HashMap<String, String>();

	public String get(String key) {
		return cache.get(key);
	}

	public void put(String key, String value) {
		cache.put(key, value);
	}

	public void clear() {
		cache.clear();
	}

}
