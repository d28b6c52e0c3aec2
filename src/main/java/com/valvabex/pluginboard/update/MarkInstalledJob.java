package com.valvabex.pluginboard.update;

import com.valvabex.hybridframe2.task.Job;

/**
 * Records, after a check found the plugin's files complete, that it is installed, so later checks
 * do not queue the mark again.
 */
class MarkInstalledJob extends Job {

    private final PluginInfo plugin;
    private final boolean installed;

    MarkInstalledJob(PluginInfo plugin, boolean installed) {
        super(new Void[0]);
        this.plugin = plugin;
        this.installed = installed;
    }

    @Override
    public Object execute(Object param) {
        plugin.installed = installed;
        return null;
    }
}
