package com.iflytek.crashcollect.channel;

import android.content.Context;

import com.iflytek.crashcollect.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The collector's own usage events (init, heartbeat, crash caught, upload). No statistics server
 * for them is named anywhere, so they are kept until flush, which writes them to the log.
 */
public class ChannelConfig {

    private static String appId;
    private static String channelId;
    private static String uid;
    private static final List<String> pending = new ArrayList<String>();

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void setChannelId(String cid) {
        channelId = cid;
    }

    public static void setUid(Context context, String id) {
        uid = id;
    }

    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static synchronized void onEvent(Context context, String event, Map<String, String> params) {
        pending.add(event + (params == null ? "" : " " + params));
    }

    public static void reportEvent(Context context, String event, Map<String, String> params) {
        onEvent(context, event, params);
    }

    public static synchronized void flush(Context context) {
        for (String event : pending) {
            Logger2.info("ChannelConfig", appId + "/" + channelId + "/" + uid + ": " + event);
        }
        pending.clear();
    }
}
