package com.garneren.lib.workspace.handler.event;

import java.util.HashMap;

/**
 * Posted when a cell is clicked; params hold the cell's click parameters.
 */
public class SimpleClickEvent {

    private final String tag;
    private final HashMap<String, String> params;

    public SimpleClickEvent(String tag, HashMap<String, String> params) {
        this.tag = tag;
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
