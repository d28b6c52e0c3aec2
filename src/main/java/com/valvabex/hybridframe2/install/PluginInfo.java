/*
 * Holds the id, version and frame version copied from an InstalledPlugin, plus an untyped vehicle
 * that LaunchFlow sets to a bridge object; equality and the string form use only id and version.
 */
package com.valvabex.hybridframe2.install;

import com.valvabex.pluginboard.update.InstalledPlugin;

public class PluginInfo {

    public Object vehicle;
    public String version = "";
    public String pluginId = "";
    public String frameVersion = "";

    private PluginInfo() {

    }

    /**
     * frameVersion is taken from plugin.type.
     */
    static PluginInfo fromPlugin(InstalledPlugin plugin) {
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.pluginId = plugin.name;
        pluginInfo.version = plugin.version;
        pluginInfo.frameVersion = plugin.type;
        return pluginInfo;
    }

    private String buildKey() {
        // For example, id B0000004 with version 1.2 gives "B0000004_1.2".
        return pluginId + "_" + version;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PluginInfo) {
            return pluginId.equals(((PluginInfo) o).pluginId) && version.equals(((PluginInfo) o).version);
        }
        return false;
    }

    @Override
    public String toString() {
        return buildKey();
    }
}
