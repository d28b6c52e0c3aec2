package com.valvabex.pluginboard.portals;

import okhttp3.OkHttpClient;

/**
 * What a host may hand to the SDK at start-up; its HTTP client, when given, is used for all the
 * SDK's requests.
 */
public interface PafBridge {

    OkHttpClient yqbGetHttpClient();
}
