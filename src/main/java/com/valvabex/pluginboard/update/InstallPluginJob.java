/*
 * Installs one plugin by fetching its manifest, downloading and verifying the full archive, and
 * extracting it into the plugin directory. installPlugin drives the flow. downloadManifest builds
 * the manifest URL and checks framework compatibility, then downloadResource downloads the
 * archive, compares its MD5, extracts it and registers the plugin; CheckPluginJob also calls
 * downloadResource for forced updates. On success a CleanPluginJob is queued 5 seconds later. On
 * failure the preset package is tried, and the first error is kept if that fails too.
 */
package com.valvabex.pluginboard.update;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe2.ErrorFormatter;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.pluginboard.HttpHelper;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * 异步安装插件flow相关操作 包含如下流程
 * 1、下载manifest
 * 2、解压完整包
 * 3、如果下载或解压失败，则使用预置包
 * install plugin asynchronously, including following flow:
 *      1.download manifest
 *      2.unzip full resource from download
 *      3.install preset plugin if download or unzip failed
 */
public class InstallPluginJob extends Job {
    public InstallPluginJob(String t) {
        super(new String[]{t});
    }

	/**
	 * 安装某个插件
	 */
    @Override
    public Object execute(Object param) {
        String id = (String) param;
        return installPlugin(id);
    }

    /**
     * install the resource of corresponding plugin
     */
    public PermissionResult<PluginInfo> installPlugin(String appId) {
        LogUtil.debug("InstallPluginJob", "begin install " + appId);

        PermissionResult<PluginInfo> manifestResult = downloadManifest(appId);

        // manifestResult.data is the PluginInfo registered by downloadResource, so the cleaning
        // job keeps that version's directory and removes the rest.
        if (manifestResult.success) {
            // download new resource, clean others later

			//后台启动5s后开始清理异常版本
            TaskExecutor.getInstance()
                    .withQueue(TaskQueue.pool)
                    .addJob(new CleanPluginJob((PluginInfo) manifestResult.data))
                    .setDelay(5000L)
                    .build().start();
        } else {
            // use local resource if download fail
            manifestResult = installPreloaded(appId, manifestResult.code,
                    manifestResult.message);
        }

        LogUtil.debug("InstallPluginJob", "install" + appId
                + (manifestResult.success ? " success" : " failure：" + manifestResult.message));
        return manifestResult;
    }

	/**
	 * 下载manifest并安装对应资源
	 */
    private static PermissionResult<PluginInfo> downloadManifest(String appId) {
        // With base <base> and app id A1, the request goes to <base>/A1/manifest.mf?t=<millis>.
        String url = ConfigManager.getInstance().getUrlBase() + "/" + appId
                + HttpHelper.getManifestPath();

        ManifestInfo info = null;
        try {
			//下载 manifest文件
            info = PluginManager.downloadManifest(url);
        } catch (IOException e) {
            e.printStackTrace();
            // Network and parse failures both map to -1; an incompatible framework maps to -2.
            return PermissionResult.error(-1,
                    ErrorFormatter.format("download manifest", e));
        } catch (JSONException e) {
            e.printStackTrace();
            return PermissionResult.error(-1,
                    ErrorFormatter.format("parse manifest", e));
        }

		//检查fetaure是否支持
        if (!info.isFrameCompatible()) {
            return PermissionResult.error(-2,
                    ErrorFormatter.format("check frame version",
                            info.frameVersion, FrameworkInfo.VERSION));
        }

        return downloadResource(info);
    }

	/**
	 * 下载资源文件
	 */
    static PermissionResult<PluginInfo> downloadResource(ManifestInfo info) {
        String url = HttpHelper.resolveUrl(info.getFullResourceUrl());
        // The name keeps its leading slash, so .../pkg/A1.7z gives /A1.7z, which File joins
        // directly under the download directory.
        String fileName = url.substring(url.lastIndexOf("/"));
        File local = new File(PluginManager.getDownloadDir(), fileName);            
        try {
            PluginManager.downloadResource(url, local);
        } catch (IOException e) {
            e.printStackTrace();
            return PermissionResult.error(-1,
                    ErrorFormatter.format("download resource", e));
        }

		//校验下载资源文件的md5值
        String md5 = PreferenceUtil.getFileMd5(local);
        // A mismatch returns -2 with both hashes formatted into the message, and nothing is
        // extracted.
        if (!md5.equals(info.getFullResourceMd5())) {
            return PermissionResult.error(-2,
                    ErrorFormatter.format("check resource md5",md5, info.getFullResourceMd5()));
        }

        File pluginDir = PluginManager.getPluginDirById(info.appId, info.versionName);
        try {
            // The downloaded archive is deleted in finally, whether extraction succeeded or threw.
            FileUtil.extract7z(local, pluginDir);
        } catch (IOException e) {
            return PermissionResult.error(-1,
                    ErrorFormatter.format("install resource", e));
        } finally {
            FileUtil.delete(local);
        }

        // Every app id other than C9999999 (compared ignoring case) also gets the bundled
        // cordova.7z unpacked into the same plugin directory; a failure there returns -1 before
        // registration.
        if(!info.appId.equalsIgnoreCase("C9999999")){//处理cordova的资源
            //unzip cordova.7z
            try {
                FileUtil.extract7zFromAssert("cordova.7z", pluginDir);
            }    catch (IOException e) {
                return PermissionResult.error(-1,
                        ErrorFormatter.format("unzip cordova.7z", e));
            }
        }

        // Registration happens only after every step above has succeeded.
        return PermissionResult.success(PluginManager.getInstance().registerPlugin(info));
    }

    /**
     * load preset plugin resource from source
     */
    private static PermissionResult<PluginInfo> installPreloaded(String appId, int state,
                                                                 String message) {
        LogUtil.warn("InstallPluginJob",
                ErrorFormatter.format("check " + appId, state, message));
        LogUtil.warn("InstallPluginJob", "安装" + appId + "预置包");

        PluginInfo info = PluginManager.installPreset(appId);

        // With no preset, the original error code and message are returned unchanged.
        if (info == null) {
            return PermissionResult.error(state, message);
        }

        return PermissionResult.success(info);
    }
}
