package com.garneren.lib.servicesdk.net.resp;

import java.util.Map;

/**
 * An event that a service page logs through the DebugLog handler.
 */
public class EventInfoResp {
    public String eventId;
    public String label;
    public Map<String, String> map;
}
