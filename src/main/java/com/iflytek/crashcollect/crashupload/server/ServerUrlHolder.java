package com.iflytek.crashcollect.crashupload.server;

/**
 * The log server's URL, where crashes, heartbeats and dumps are posted.
 */
public class ServerUrlHolder {

    private static volatile String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getUrl() {
        return serverUrl;
    }
}
