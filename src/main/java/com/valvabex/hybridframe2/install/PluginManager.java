/*
 * Keeps the process-wide registry of installed plugins in a concurrent map keyed by plugin id,
 * filled once from SharedPreferences by loadInstalled and updated by registerPlugin. Static
 * helpers do the rest of installation. initRootDir must run first to set the versioned root that
 * every directory getter builds on. Preset packs are extracted from assets into per-plugin
 * directories and then registered. Manifests and resources are downloaded through the shared
 * OkHttp client with fallback to mirror hosts, and checkUpdates queues one update job per
 * registered plugin.
 */
package com.valvabex.hybridframe2.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.pluginboard.portals.PluginContextProvider;
import com.valvabex.pluginboard.update.InstalledPlugin;
import com.valvabex.pluginboard.update.ManifestInfo;
import com.valvabex.pluginboard.update.UpdatePluginJob;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {

    /**
     * Created eagerly; with the private constructor this is the only instance.
     */
    private static PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * Set only by initRootDir; while it is null, new File(null, child) resolves the child against
     * the working directory instead.
     */
    private static File rootDir;

    /**
     * Keyed by plugin id (InstalledPlugin.name); being concurrent, it can be updated while
     * checkUpdates iterates it without a ConcurrentModificationException.
     */
    private final Map<String, InstalledPlugin> installed = new ConcurrentHashMap<>();

    /**
     * Set before reading, so a later call returns at once even if the first call found nothing or
     * hit a JSON error.
     */
    private boolean loaded = false;

    private PluginManager() {

    }

    public void loadInstalled(Context context) {

        if (loaded) {
            return;
        }
        loaded = true;

        SharedPreferences sp = context.getSharedPreferences("spile_board_preferences", Context.MODE_PRIVATE);
        // The stored value is a JSON object mapping each plugin id to an object with runVersion
        // and frameVersion; optString turns a missing field into an empty string.
        String json = sp.getString(PreferenceUtil.getInstalledPluginsKey(false), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String pluginId = iterator.next();
                    JSONObject value = jsonObject.getJSONObject(pluginId);
                    String runVersion = value.optString("runVersion");
                    String frameVersion = value.optString("frameVersion");
                    // Arguments are id, frame version and run version, the same order
                    // registerPlugin uses.
                    InstalledPlugin pluginInfo = new InstalledPlugin(pluginId, frameVersion, runVersion);
                    installed.put(pluginId, pluginInfo);
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, but plugins read before it stay registered.
                e.printStackTrace();
            }
        }
        LogUtil.debug("InitFlow", "已安装Cordova插件：" + installed.toString());
    }

    public InstalledPlugin getPlugin(String pluginId) {
        // Returns null for unknown ids, including every id before loadInstalled has run.
        return installed.get(pluginId);
    }

    /**
     * Only logs the check; the resource is always reported as valid.
     */
    public static boolean checkResource(com.valvabex.pluginboard.update.PluginInfo plugin) {
        LogUtil.debug("HybridAppManager", "check " + plugin.name + " resource ...");
        return true;
    }

    /**
     * Tries up to three hosts in turn: the URL as given, then with the first host prefix swapped
     * for the second, then with the second swapped for the third. Each swap uses replaceFirst, so
     * a URL lacking the expected prefix is requested again unchanged. Only the first attempt's
     * failure is timed by recordFailure. IOExceptions from the last attempt propagate, and an
     * unsuccessful last response becomes an IOException.
     */
    public static ManifestInfo downloadManifest(String manifestUrl) throws IOException, JSONException {
        LogUtil.info("HybridAppManager", "download manifest: " + manifestUrl);

        Request request = new Request.Builder().url(manifestUrl).get().build();
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            recordFailure("https://sdk.cdn-a.example/mobileh5rcs");
            e.printStackTrace();
        }
        // Fall back to the mirror hosts one after another
        if (response == null || !response.isSuccessful()) {

            if (response != null) {
                recordFailure("https://sdk.cdn-a.example/mobileh5rcs");
                // Closing the unsuccessful body releases the connection before the retry.
                response.body().close();
            }

            String backupUrl1 = manifestUrl.replaceFirst("https://sdk.cdn-a.example/mobileh5rcs", "https://img.cdn-b.example/mobileh5rcs");
            LogUtil.info("HybridAppManager", "download manifest: " + backupUrl1);
            // newBuilder keeps the method and headers of the previous request; only the URL
            // changes.
            Request request1 = request.newBuilder().url(backupUrl1).build();
            try {
                response = client.newCall(request1).execute();
            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.body().close();
                }
                String backupUrl2 = backupUrl1.replaceFirst("https://img.cdn-b.example/mobileh5rcs", "https://source.cdn-c.example/mobileh5rcs");
                LogUtil.info("HybridAppManager", "download manifest: " + backupUrl2);
                Request request2 = request1.newBuilder().url(backupUrl2).build();
                // Not caught: a network error on the last host reaches the caller.
                response = client.newCall(request2).execute();
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException(response.toString());
                }
            }
        }
        // string() reads and closes the whole body; malformed content surfaces as JSONException
        // from the parser.
        return ManifestInfo.fromJson(response.body().string());
    }

    /**
     * Has a single fallback that swaps the second host prefix for the third; a URL on any other
     * host is retried as is, and no failure time is recorded.
     */
    public static void downloadResource(String resUrl, File destFile) throws IOException {
        LogUtil.info("HybridAppManager", "download resource: " + resUrl);

        Request request = new Request.Builder().url(resUrl).get().build();
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null || !response.isSuccessful()) {

            if (response != null) {
                response.body().close();
            }

            String backupUrl2 = resUrl.replaceFirst("https://img.cdn-b.example/mobileh5rcs", "https://source.cdn-c.example/mobileh5rcs");
            LogUtil.info("HybridAppManager", "download resource: " + backupUrl2);
            Request request2 = request.newBuilder().url(backupUrl2).build();
            response = client.newCall(request2).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException(response.toString());
            }
        }
        FileUtil.writeToFile(destFile, response.body().byteStream());
    }

    // Remembers when a host last failed
    private static void recordFailure(String host) {
        // Uses the default shared preferences, not the store loadInstalled reads; the key is the
        // host prefix and the value is the wall-clock time in milliseconds, written asynchronously
        // by apply.
        Context context = PluginContextProvider.getInstance().getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong(host, System.currentTimeMillis()).apply();
    }

    public static void initRootDir(File root) {
        // Each FrameworkInfo.VERSION gets its own subdirectory under the given root.
        rootDir = new File(root, FrameworkInfo.VERSION);
        if (!rootDir.exists()) {
            if (!rootDir.mkdirs()) {
                // mkdirs also returns false when the directory was created meanwhile, so an error
                // is logged only if it is still not a directory; failures are logged, never
                // thrown.
                if (!rootDir.isDirectory()) {
                    Log.e("HybridAppManager", "create cordova root directory failed: " + rootDir.getAbsolutePath());
                }
            }
        }
        LogUtil.info("InitFlow", "Cordova根目录为：" + rootDir.getAbsolutePath());
        // Published under PluginContextProvider.CORDOVA_ROOT for other code to look up.
        PluginContextProvider.getInstance().put(PluginContextProvider.CORDOVA_ROOT, rootDir);

        File appsDir = new File(rootDir, "Apps");
        if (!appsDir.exists()) {
            if (!appsDir.mkdirs()) {
                if (!appsDir.isDirectory()) {
                    LogUtil.error("HybridAppManager", "create apps directory failed: " + appsDir.getAbsolutePath());
                }
            }
        }
        File downloadDir = new File(rootDir, "Download");
        if (!downloadDir.exists()) {
            if (!downloadDir.mkdirs()) {
                if (!downloadDir.isDirectory()) {
                    LogUtil.error("HybridAppManager", "create download directory failed: " + downloadDir.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Installs the preset when the id is not registered or when isNewerVersion ranks the preset's
     * version above the registered one; otherwise it only logs.
     */
    public static void installIfAbsent(ManifestInfo presetManifest) {
        InstalledPlugin plginInfo = PluginManager.getInstance().getPlugin(presetManifest.appId);
        if (plginInfo == null || PreferenceUtil.isNewerVersion(presetManifest.versionName, plginInfo.version)) {
            installPresetPack(presetManifest);
        } else {
            Log.i("InitFlow", "无需安装" + plginInfo.name + "[" + plginInfo.version + "]预置包");
        }
    }

    @Nullable
    public static InstalledPlugin installPreset(String pluginId) {
        LogUtil.debug("HybridAppManager", "install " + pluginId + " preset pack");
        ManifestInfo presetManifest = ManifestInfo.loadFromAssets(PluginContextProvider.getInstance().getApplication(), pluginId);
        if (presetManifest == null) {
            return null;
        }
        return installPresetPack(presetManifest);
    }

    private static InstalledPlugin installPresetPack(ManifestInfo presetManifest) {
        String pluginId = presetManifest.appId;
        String runVersion = presetManifest.versionName;
        LogUtil.debug("HybridAppManager", "install " + pluginId + " preset pack [" + runVersion + "]");
        // getPluginDirById creates the target directory before extraction.
        File dest = getPluginDirById(pluginId, runVersion);
        try {
            FileUtil.extract7zFromAssert(pluginId + ".7z", dest);
            // Every id other than C9999999 (compared case-insensitively) also gets cordova.7z
            // extracted into the same directory after its own archive.
            if (!pluginId.equalsIgnoreCase("C9999999")) {
                FileUtil.extract7zFromAssert("cordova.7z", dest);
            }
            // Reached only after both extractions succeed; an IOException skips registration and
            // returns null.
            InstalledPlugin pluginInfo = PluginManager.getInstance().registerPlugin(presetManifest);
            Log.i("InitFlow", "安装" + pluginId + "[" + runVersion + "]预置包成功");
            return pluginInfo;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.w("InitFlow", "安装" + pluginId + "预置包失败：" + ioe.getLocalizedMessage());
        }
        return null;
    }

    /**
     * An unknown id is created, persisted with saveRunVersion and added. A manifest version that
     * isNewerVersion ranks above the current one replaces the entry the same way. Otherwise the
     * current entry is returned and the manifest ignored.
     */
    public InstalledPlugin registerPlugin(ManifestInfo manifestInfo) {
        InstalledPlugin currentPlugin = installed.get(manifestInfo.appId);
        if (currentPlugin == null) {
            InstalledPlugin pluginInfo = new InstalledPlugin(manifestInfo.appId, manifestInfo.frameVersion, manifestInfo.versionName);
            pluginInfo.saveRunVersion();
            installed.put(pluginInfo.name, pluginInfo);
            return pluginInfo;
        }
        if (PreferenceUtil.isNewerVersion(manifestInfo.versionName, currentPlugin.version)) {
            InstalledPlugin pluginInfo = new InstalledPlugin(manifestInfo.appId, manifestInfo.frameVersion, manifestInfo.versionName);
            pluginInfo.saveRunVersion();
            installed.remove(manifestInfo.appId);
            installed.put(manifestInfo.appId, pluginInfo);
            return pluginInfo;
        }
        return currentPlugin;
    }

    /**
     * Queues one UpdatePluginJob per registered plugin, passing false, on the pool queue with no
     * completion handler; the map's weakly consistent iterator tolerates registrations during the
     * loop.
     */
    public static void checkUpdates() {
        Set<Map.Entry<String, InstalledPlugin>> pluginSet = getInstance().getPlugins().entrySet();
        Iterator<Map.Entry<String, InstalledPlugin>> iterator = pluginSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, InstalledPlugin> plugin = iterator.next();
            LogUtil.debug("InitFlow", "开始检查" + plugin.getValue().name + "[" + plugin.getValue().version + "]更新");
            TaskExecutor.getInstance().withQueue(TaskQueue.pool)
                    .addJob(new UpdatePluginJob(plugin.getValue(), false))
                    .build().start();
        }
    }

    private Map<String, InstalledPlugin> getPlugins() {
        return installed;
    }

    /**
     * Recreates the directory if it is missing; a mkdirs failure is only logged and the File is
     * returned anyway.
     */
    public static File getAppsDir() {
        File appsDir = new File(rootDir, "Apps");
        if (!appsDir.exists()) {
            if (!appsDir.mkdirs()) {
                LogUtil.error("HybridAppManager", "create directory failed: " + appsDir.getAbsolutePath());
            }
        }
        return appsDir;
    }

    public static File getDownloadDir() {
        File appsDir = new File(rootDir, "Download");
        if (!appsDir.exists()) {
            if (!appsDir.mkdirs()) {
                LogUtil.error("HybridAppManager", "create directory failed: " + appsDir.getAbsolutePath());
            }
        }
        return appsDir;
    }

    /**
     * C9999999 gets one unversioned directory, every other plugin one per version; e.g. B0000700
     * at version 2.1.0 maps to Apps/B0000700_2.1.0. The directory is created as a side effect.
     */
    public static File getPluginDir(com.valvabex.pluginboard.update.PluginInfo plugin) {
        File pluginDir;
        if (plugin.name.equalsIgnoreCase("C9999999")) {
            pluginDir = new File(getAppsDir(), plugin.name);
        } else {
            pluginDir = new File(getAppsDir(), plugin.name + "_" + plugin.version);
        }
        if (!pluginDir.exists()) {
            if (!pluginDir.mkdirs()) {
                LogUtil.error("HybridAppManager", "create directory failed: " + pluginDir.getAbsolutePath());
            }
        }
        return pluginDir;
    }

    /**
     * Same layout as getPluginDir, built from a bare id and version; installPresetPack uses it as
     * the extraction target.
     */
    public static File getPluginDirById(String pluginId, String runVersion) {
        File pluginDir;
        if (pluginId.equalsIgnoreCase("C9999999")) {
            pluginDir = new File(getAppsDir(), pluginId);
        } else {
            pluginDir = new File(getAppsDir(), pluginId + "_" + runVersion);
        }
        if (!pluginDir.exists()) {
            if (!pluginDir.mkdirs()) {
                LogUtil.error("HybridAppManager", "create directory failed: " + pluginDir.getAbsolutePath());
            }
        }
        return pluginDir;
    }
}
