package com.valvabex.hybridframe;

import com.valvabex.hybridframe2.install.PluginInfo;

/**
 * Holds the plugin being opened, for the plugin screen to read when it starts.
 */
public class PluginLoader {

    private static volatile PluginInfo currentPlugin;

    static void setCurrentPlugin(PluginInfo info) {
        currentPlugin = info;
    }

    public static PluginInfo getCurrentPlugin() {
        return currentPlugin;
    }
}
