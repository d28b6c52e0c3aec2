package com.garneren.lib.router;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Turns the extras of a held route into the parameters handed on with it.
 */
public class PluginResultReceiver {

    /**
     * Every non-null extra as a String; an empty map for a null bundle.
     */
    public static HashMap<String, String> toParams(Bundle bundle) {
        HashMap<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        return params;
    }
}
