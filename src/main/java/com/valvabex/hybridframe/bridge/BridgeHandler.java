package com.valvabex.hybridframe.bridge;

/**
 * Marker the plugin screen keeps while its phone-state receiver is registered, naming the plugin.
 */
public class BridgeHandler {

    final String pluginId;
    final PafHybridframeActivity activity;

    public BridgeHandler(String pluginId, PafHybridframeActivity activity) {
        this.pluginId = pluginId;
        this.activity = activity;
    }
}
