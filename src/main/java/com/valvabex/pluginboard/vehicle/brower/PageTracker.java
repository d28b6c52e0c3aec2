package com.valvabex.pluginboard.vehicle.brower;

import com.valvabex.hybridframe2.DataCollector;

import java.util.HashMap;

/**
 * Writes each page the in-plugin browser opens to the SDK's local event log.
 */
class PageTracker {

    void track(String url) {
        HashMap<String, String> info = new HashMap<>();
        info.put("url", url);
        DataCollector.record("browserPage", info);
    }
}
