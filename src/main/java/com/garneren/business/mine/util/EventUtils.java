package com.garneren.business.mine.util;

import com.garneren.lib.statistics.StatisticsManager;

import java.util.Map;

/**
 * The mine pages' usage events, recorded through the statistics.
 */
public class EventUtils {

    public static void onEvent(String eventId, String label, Map<String, String> params) {
        StatisticsManager.getInstance().onEvent(eventId, label, null, params);
    }
}
