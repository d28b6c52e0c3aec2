package com.valvabex.pluginboard.update;

/**
 * A plugin in the installed-plugin registry (hybridframe2.install.PluginManager), which is where
 * every PluginInfo of the update jobs comes from.
 */
public class InstalledPlugin extends PluginInfo {

    public InstalledPlugin(String name, String type, String version) {
        super(name, type, version);
    }
}
