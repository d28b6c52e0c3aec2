/*
 * Decides, for one app id, whether the registered plugin can be reused, must be refreshed from its
 * manifest, or must be installed from scratch. checkPlugin first asks checkUpdate, which may end
 * the flow with an error or a fresh download. When checkUpdate returns null, the local resource is
 * checked. Control passes to InstallPluginJob.installPlugin only when no plugin is registered or
 * its resource check fails.
 */
package com.valvabex.pluginboard.update;

import android.util.Log;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe2.ErrorFormatter;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe2.install.PluginManager;

/**
 * 异步检查、更新插件 workflow 包括
 * 1、检查已安装的插件
 * 2、检查并更新过期的插件
 * 3、清除过期的插件本地资源
 * job thread check plugin flow
 * it includes
 *      1.check installation
 *      2.update new plugin resource
 *      3.clean old plugins
 */
public class CheckPluginJob extends Job {
    public CheckPluginJob(String id) {
        super(new String[]{id});
    }

	/**
	 * 检查某个插件
	 */
    @Override
    public Object execute(Object param) {
        // param must be the String app id; any other type throws ClassCastException here.
        String id = (String) param;
        return checkPlugin(id);
    }

    /**
     * check the resource of corresponding plugin
     */
    public PermissionResult<PluginInfo> checkPlugin(String appId) {
        LogUtil.debug("CheckPluginJob", "begin check " + appId + " plugin");

        PluginInfo existed = PluginManager.getInstance().getPlugin(appId);

        if (existed != null) {
            // A non-null answer ends the flow as is, whether it is an error or a successful forced
            // download.
            PermissionResult<PluginInfo> checked = checkUpdate(existed);
            if (checked != null) {
                LogUtil.debug("CheckPluginJob",
                        "flow over, " + (checked.success? "installed" : checked.message));
                return checked;
            }
            // When the resource check passes and the plugin is not yet flagged installed, a
            // MarkInstalledJob is queued 5000 ms later, but success is returned at once without
            // waiting for it.
            if (PluginManager.checkResource(existed)) {
                if (!existed.installed) {
                    TaskExecutor.getInstance()
                            .withQueue(TaskQueue.pool)
                            .addJob(new MarkInstalledJob(existed, true))
                            .setDelay(5000L)
                            .build().start();
                }
                LogUtil.debug("CheckPluginJob", "flow over, check resource passed!");
                return PermissionResult.success(existed);
            } else {
                LogUtil.debug("CheckPluginJob", "check resource failed! go install flow.");
            }
        }

        // Reached both when nothing is registered and when the resource check failed.
        LogUtil.debug("CheckPluginJob", "no install resource! go install flow.");
        PermissionResult<PluginInfo> installed = new InstallPluginJob(appId).installPlugin(appId);
        LogUtil.info("CheckPluginJob", "check " + appId
                + (installed.success? " plugin success" : " plugin failure：" + installed.message));
        return installed;
    }

	/**
	 * 从manifest文件中检查版本号
	 */
    private PermissionResult<PluginInfo> checkUpdate(PluginInfo existed) {
        ManifestInfo info = existed.getManifest();
        // Without a manifest there is nothing to compare, so null lets checkPlugin go on to the
        // resource check.
        if (info == null) {
            return null;
        }

		//插件检查兼容性
        if (!info.isFrameCompatible()) {
            String message = ErrorFormatter.format("check frame version",
                    info.frameVersion, FrameworkInfo.VERSION);
            Log.e("CheckPluginJob", message);
            return PermissionResult.error(-2, message);
        }
		//检查版本号
        boolean newVersion = PreferenceUtil.isNewVersion(info.versionName, existed.version);
        Log.i("CheckPluginJob", newVersion ? "find new version " + info.versionName :
                "current version " + existed.version + " is latest");

        if(!info.online){
            return PermissionResult.error(-3, "该插件已下架");
        }

        existed.setManifest(info);
        //发现新版本且需要强制更新时，下载并安装新包
        if (!PreferenceUtil.isSpecialPlugin(existed.name) && !info.isForceUpdate() || !newVersion) {
            return null;
        }
        LogUtil.debug("CheckPluginJob", "force update " + existed.name);
        return InstallPluginJob.downloadResource(info);
    }
}
