package com.valvabex.hybridframe2.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.pluginboard.portals.PluginContextProvider;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileManager {
    /**
     * The HF-Support root cached by the first computed call. It is not synchronized, so concurrent
     * first calls may each compute it.
     */
    private static File baseDir = null;

    public static File getSupportRoot(Context context) {
        // A File registered with the context provider overrides everything below, including the
        // cache. Values of other types are ignored.
        Object supportPathObj = PluginContextProvider.getInstance().get(PluginContextProvider.SUPPORT_ROOT);
        if (supportPathObj != null && supportPathObj instanceof  File){
            return  (File)supportPathObj;
        }

        ConfigManager configManager = ConfigManager.getInstance();

        // On calls after the first, the path base/appModel/VERSION is rebuilt without creating any
        // folders.
        if (baseDir != null) {
            File userDir = new File(baseDir, configManager.getAppModel());
            File versionDir = new File(userDir, FrameworkInfo.VERSION);
            return versionDir;
        }

        File root = getRootDir(context, "HF-Support");
        baseDir = root;
        // A .nomedia file keeps media scanners out of this tree. Failing to create it is only
        // printed.
        File nomediaFile = new File(root, ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File userDir = new File(baseDir, configManager.getAppModel());
        File versionDir = new File(userDir, FrameworkInfo.VERSION);
        // The trailing isDirectory check accepts the case where mkdirs returned false because the
        // folder appeared in the meantime. A real failure is only logged, and the path is returned
        // anyway.
        if (!versionDir.exists() && !versionDir.mkdirs() && !versionDir.isDirectory()) {
            LogUtil.e("PafFileManager", "create directory failed: " + versionDir.getAbsolutePath());
        }
        return versionDir;
    }

    public static File getAppsDir(Context context) {

        // Every call resolves the support root first, so this also triggers the root's first-time
        // setup.
        File pluginsDir = new File(FileManager.getSupportRoot(context), "Apps");
        if (!pluginsDir.exists() && !pluginsDir.mkdirs() && !pluginsDir.isDirectory()) {
            LogUtil.e("PafFileManager", "create directory failed: " + pluginsDir.getAbsolutePath());
            return pluginsDir;
        }
        return pluginsDir;
    }

    public static File getSupportDir(Context context){
        return SupportDirs.getDir(context);
    }


    /**
     * The key joins id and version with an underscore, so pluginId abc with version 1.2 gives the
     * folder Apps/abc_1.2. That folder is created, but the returned file is not.
     */
    public static File getFileFor(Context context,PluginInfo info,String fileName){
        String hostKey = joinKey(info.pluginId,info.version);
        File appsDir = getAppsDir(context);
        File hostDir = new File(appsDir,hostKey);

        if (!hostDir.exists()){
            hostDir.mkdirs();
        }

        File pageFile = new File(hostDir,fileName);
        return pageFile;
    }

    public static String joinKey(String hostId,String version){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hostId).append("_").append(version);
        return stringBuilder.toString();
    }

    /**
     * The URL ends in a slash so it can act as a base for relative page paths. getFileUrl below
     * builds the URL of one file in the same folder, with no trailing slash.
     */
    public static String getDirUrl(Context context,PluginInfo pluginInfo){
        String hostKey = joinKey(pluginInfo.pluginId,pluginInfo.version);
        File appsDir = getAppsDir(context);
        File hostDir = new File(appsDir,hostKey);

        if (!hostDir.exists()){
            hostDir.mkdirs();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://").append(hostDir.getAbsolutePath()).append("/");
        String pageUrl = stringBuilder.toString();
        return pageUrl;
    }
    public static String getFileUrl(Context context,PluginInfo pluginInfo,String filePath){
        String hostKey = joinKey(pluginInfo.pluginId,pluginInfo.version);
        File appsDir = getAppsDir(context);
        File hostDir = new File(appsDir,hostKey);

        if (!hostDir.exists()){
            hostDir.mkdirs();
        }
        File mainPage = new File(hostDir,filePath);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://").append(mainPage.getAbsolutePath());
        String pageUrl = stringBuilder.toString();
        return pageUrl;
    }
    public static File getDir(Context context,PluginInfo pluginInfo){
        return getNamedDir(context,pluginInfo.pluginId,pluginInfo.version);
    }
    /**
     * Resolves to the same folder as the helpers above, since pluginId + "_" + version matches
     * joinKey.
     */
    public static File getNamedDir(Context context,String pluginId,String version){
        File namedDir = new File(getAppsDir(context), pluginId + "_" + version);
        if (!namedDir.exists() && !namedDir.mkdirs() && !namedDir.isDirectory()) {
            LogUtil.e("PafFileManager", "create directory failed: " + namedDir.getAbsolutePath());
        }
        return namedDir;

    }

    /**
     * The app's external files dir is tried only when storage reports mounted. If
     * getExternalFilesDir throws or returns null, the internal files dir is used instead.
     */
    private static File getRootDir(Context context, String rootDirName) {
        String status = Environment.getExternalStorageState();
        File extend = null;
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            try {
                extend = context.getExternalFilesDir(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // 外部存储不可用、空间不足或不可写时使用内部存储
        File parent;
        if (extend != null && extend.exists() && FileManager.hasEnoughSpace(extend)
                && FileManager.isWritable(extend)) {
            parent = extend;
        } else {
            parent = context.getFilesDir();
        }

        File appFolder = new File(parent, rootDirName);
        // mkdirs also returns false when the folder already exists, hence the isDirectory check
        // before logging.
        boolean result = appFolder.mkdirs();

        if (!result && !appFolder.isDirectory()) {
            Log.e("PafFileManager", "Directory not created");
        }


        return appFolder;
    }

    /**
     * Free bytes are block size times available blocks, computed as long. The threshold
     * 4*25*1024*1024 is 104857600 bytes and must be strictly exceeded.
     */
    private static boolean hasEnoughSpace(File dir) {
        StatFs s = new StatFs(dir.getPath());
        long blockSize = s.getBlockSize();
        long avilBlocks = s.getAvailableBlocks();
        long size = blockSize * avilBlocks;
        Log.d("PafFileManager", "getAvailableExternalMemorySize " + size);
        return size > 4 * 25 * 1024 * 1024;// 以100M为界限
    }

    /**
     * Writes a small test file and reads it back. Only an IOException from the write returns
     * false, because readText reports its own failures by returning null.
     */
    private static boolean isWritable(File dir) {
        File testFile = new File(dir, "testFile");

        try {
            FileUtils.writeStringToFile(testFile, "This is a test file!", "utf-8");
            FileUtils2.readText(testFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the public external storage root, or null when storage is not mounted.
     */
    public static File getExternalRoot() {
        String status = Environment.getExternalStorageState();
        File extend = null;
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            extend = Environment.getExternalStorageDirectory();
        }
        return extend;
    }
}
