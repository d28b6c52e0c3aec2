package com.garneren.lib.base.event;

import java.util.HashMap;

/**
 * An EventBus event named by a tag, with optional string parameters.
 */
public class BaseEvent {

    private final String tag;
    private HashMap<String, String> params;

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** Null until a parameter is put. */
    public HashMap<String, String> getParams() {
        return params;
    }

    public BaseEvent put(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }
}
