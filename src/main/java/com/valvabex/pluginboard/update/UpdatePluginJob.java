package com.valvabex.pluginboard.update;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe2.ErrorFormatter;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.pluginboard.HttpHelper;
import com.valvabex.rn.bspatch.Bspatch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Job that checks one installed plugin for a newer manifest and, when allowed, downloads and
 * installs the incremental package.
 */
public class UpdatePluginJob extends Job<PluginInfo, Void> {

    private final boolean allowDownload;

    public UpdatePluginJob(PluginInfo task, boolean allowDownload) {
        // The job runs over exactly one PluginInfo.
        super(new PluginInfo[]{task});
        // Marks the plugin as busy while the job is pending; checkUpdate clears the flag when it
        // finishes, whatever the outcome.
        task.installed = true;
        this.allowDownload = allowDownload;
    }

    @Override
    public Void execute(PluginInfo pluginInfo) {
        return checkUpdate(pluginInfo);
    }

    public Void checkUpdate(PluginInfo pluginInfo) {
        LogUtil.d("UpdatePluginJobInfo", "begin check " + pluginInfo.name + "[" + pluginInfo.version + "] update");
        PermissionResult<PluginInfo> result = requestUpdate(pluginInfo);
        // On success, result.value is either the unchanged plugin (no update applied) or the newly
        // registered one, so the logged version tells which.
        if (result.success) {
            LogUtil.d("UpdatePluginJobInfo", String.format("check %s[%s] update success，version is %s", pluginInfo.name, pluginInfo.version, result.data.version));
        } else {
            LogUtil.d("UpdatePluginJobInfo", String.format("check %s[%s] update failure，%s", pluginInfo.name, pluginInfo.version, result.message));
        }
        pluginInfo.installed = false;
        return null;
    }

    /**
     * Failure codes: -1 for network, parse or file errors, -2 for a version or md5 mismatch.
     */
    private PermissionResult<PluginInfo> requestUpdate(PluginInfo pluginInfo) {
        // Example: name "abc", version "1.2" gives "abc/1.2", so the manifest is fetched from the
        // current version's folder.
        String subVersion = pluginInfo.name + '/' + pluginInfo.version;
        String requestUrl = ConfigManager.getInstance().getUrlBase() + "/" + subVersion + HttpHelper.getManifestPath();

        ManifestInfo manifestInfo;
        try {
            manifestInfo = PluginManager.downloadManifest(requestUrl);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return PermissionResult.error(-1, e.getMessage());
        }

        // An incompatible frame version stops the update before any download.
        if (!manifestInfo.isFrameCompatible()) {
            return PermissionResult.error(-2, ErrorFormatter.format("check frame version", manifestInfo.frameVersion, FrameworkInfo.VERSION));
        }

        boolean isNewVersion = PreferenceUtil.isNewerVersion(manifestInfo.versionName, pluginInfo.version);
        // Not newer counts as success, so the caller sees the installed plugin unchanged.
        if (!isNewVersion) {
            return PermissionResult.success(pluginInfo);
        } else {
            LogUtil.i("UpdatePluginJobInfo", "发现新版本" + manifestInfo.versionName);
            // The manifest is stored on the plugin before the skip checks below, so it is recorded
            // even when no download happens.
            pluginInfo.setManifest(manifestInfo);
        }
        return downloadAndInstall(pluginInfo, manifestInfo);
    }

    private PermissionResult<PluginInfo> downloadAndInstall(PluginInfo pluginInfo, ManifestInfo manifestInfo) {
        // Disabled plugins and jobs without download permission still report success, not failure.
        if (PreferenceUtil.isPluginDisabled(pluginInfo.name)) {
            return PermissionResult.success(pluginInfo);
        }

        if (!allowDownload) {
            return PermissionResult.success(pluginInfo);
        }

        String downloadUrl = manifestInfo.getIncrementalResourceUrl();
        String absUrl = HttpHelper.resolveUrl(downloadUrl);
        // The name keeps its leading "/", e.g. ".../pkg/a.7z" gives "/a.7z"; new File treats it as
        // a child of the download dir.
        String fileName = absUrl.substring(absUrl.lastIndexOf("/"));
        File file = new File(PluginManager.getDownloadDir(), fileName);

        try {
            PluginManager.downloadResource(absUrl, file);
        } catch (IOException e) {
            e.printStackTrace();
            return PermissionResult.error(-1, e.getMessage());
        }

        String md5 = PreferenceUtil.fileMd5(file);
        // The package is checked before extraction; a mismatch leaves the downloaded file in place
        // and installs nothing.
        if (!md5.equals(manifestInfo.getIncrementalResourceMd5())) {
            return PermissionResult.error(-2, ErrorFormatter.format("check resource md5", md5, manifestInfo.getIncrementalResourceMd5()));
        }

        try {
            extractAndPatch(manifestInfo, pluginInfo, file);
        } catch (IOException e) {
            e.printStackTrace();
            return PermissionResult.error(-1, e.getMessage());
        }
        // Registration happens only after every file has been rebuilt; any IOException above
        // leaves the new version unregistered.
        PluginInfo newPlugin = PluginManager.getInstance().registerPlugin(manifestInfo);
        return PermissionResult.success(newPlugin);
    }

    // Files missing from the incremental package are rebuilt from the installed version, by patch or by copy.
    private void extractAndPatch(ManifestInfo manifestInfo, PluginInfo recorder, File resultPath) throws IOException {
        // Target directory for the new version; the old version's directory stays as the patch
        // source.
        File pluginDir = PluginManager.getPluginDirById(manifestInfo.appId, manifestInfo.versionName);
        File localPluginDir = PluginManager.getPluginDir(recorder);

        // unzip 7z
        FileUtil.extract7z(resultPath, pluginDir);

        //did patch
        File globalMd5 = new File(PluginManager.getPluginDir(recorder), "md5.list");
        List<String> lines = FileUtil.readLines(globalMd5);

        for (String line : lines) {
            int split = line.indexOf("=");
            // A malformed line aborts the whole install rather than skipping the file.
            if (split < 0) throw new IOException(line + " do not contain symbol '='");

            String relativePath = line.substring(0, split);
            File newFile = new File(pluginDir, relativePath);
            // Each path is checked after canonicalization, so entries like "../x" cannot write or
            // read outside the plugin directories.
            requireInside(pluginDir, newFile);

            // Files shipped whole in the package take priority over patching or copying.
            if (newFile.exists()) continue;

            File oldFile = new File(localPluginDir, relativePath);
            requireInside(localPluginDir, oldFile);
            if (!oldFile.exists()) {
                throw new FileNotFoundException(oldFile.getAbsolutePath());
            }

            File diffFile = new File(pluginDir, relativePath + ".patch");
            requireInside(pluginDir, diffFile);

            // A ".patch" beside the target means bspatch the old file; otherwise the file is
            // unchanged and copied as is.
            if (diffFile.exists()) {
                Bspatch.beginPatch(oldFile.getAbsolutePath(), newFile.getAbsolutePath(), diffFile.getAbsolutePath());
            } else {
                FileUtil.copy(oldFile, newFile);
            }
        }

        // Every appId except this one also gets cordova.7z from assets extracted over the new
        // directory.
        if (!manifestInfo.appId.equalsIgnoreCase("C9999999")) {
            FileUtil.extract7zFromAssert("cordova.7z", pluginDir);
        }
    }

    /**
     * Throws unless file resolves strictly inside baseDir. The trailing separator stops
     * "/a/plugin2" from matching base "/a/plugin".
     */
    private static void requireInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException(file.getPath() + " is outside of " + baseDir.getPath());
        }
    }
}
