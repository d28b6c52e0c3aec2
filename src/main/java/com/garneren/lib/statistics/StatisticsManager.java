package com.garneren.lib.statistics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics vendor's SDK: events are written to the log only.
 */
public class StatisticsManager {

    private static final String TAG = "Statistics";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null, null, null);
    }

    public void onEvent(String eventId, String label) {
        onEvent(eventId, label, null, null);
    }

    public void onEvent(String eventId, String label, String type, Map<String, String> params) {
        Log.d(TAG, eventId + " label=" + label + " type=" + type + " params=" + params);
    }
}
