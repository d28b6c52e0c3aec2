/*
 * Deletes other-version directories of one plugin from the apps directory and keeps the directory
 * of the version named by the given PluginInfo.
 */
package com.valvabex.pluginboard.update;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.install.PluginManager;

import java.io.File;

/**
 * job thread clean plugin flow
 */
class CleanPluginJob extends Job {
    CleanPluginJob(PluginInfo info) {
        super(new PluginInfo[]{info});
    }

    @Override
    public Object execute(Object param) {
        return cleanOldVersions((PluginInfo) param);
    }

    /**
     * clean old resource of corresponding plugin
     */
    public Void cleanOldVersions(PluginInfo existed) {
        LogUtil.debug("CleanPluginJob", "begin remove old plugin flow");

        // Null input or a special plugin ends the job with nothing removed; every path returns
        // null.
        if (existed == null) {
            LogUtil.debug("CleanPluginJob", "flow over, resource if null");
            return null;
        }

        if (PreferenceUtil.isSpecialPlugin(existed.name)) {
            LogUtil.debug("CleanPluginJob", "flow over, " + existed.name
                    + "don't need clean");
            return null;
        }

        try {
            File[] files = PluginManager.getAppsDir().listFiles();
            // Entries are matched as name_version, ignoring case. With name A1 and version 2.0,
            // a1_1.0 is deleted, A1_2.0 is kept, and A1_x_y is kept because it splits into three
            // parts.
            for (File file : files) {
                String name = file.getName();
                String[] pair = name.split("_");
                if (pair.length == 2 && pair[0].equalsIgnoreCase(existed.name)
                        && !pair[1].equalsIgnoreCase(existed.version)) {
                    FileUtil.delete(file);
                    LogUtil.debug("CleanPluginJob", "clean " + file.getPath());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.debug("CleanPluginJob", "flow over, remove " + existed.name
                + " old resource completed");
        return null;
    }
}
