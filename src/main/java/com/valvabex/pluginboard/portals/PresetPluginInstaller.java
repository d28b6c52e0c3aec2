/*
 * Background thread started during initialization that prepares the plugin storage directory and,
 * in the PRD environment, installs the preset plugins listed in the app's assets. It then checks
 * for plugin updates and initializes PortalsSetup. Storage goes to external app storage when it is
 * mounted, has more than 100 MiB free and passes a write test, and to internal storage otherwise.
 */
package com.valvabex.pluginboard.portals;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.pluginboard.update.ManifestInfo;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PresetPluginInstaller extends Thread {
    
    /**
     * Cleared at the end of run so the finished thread holds no context; run must therefore not be
     * called a second time.
     */
    private Context appContext;
    
    PresetPluginInstaller(Context appContext) {
        this.appContext = appContext;
    }
    
    @Override
    public void run() {

        preparePluginDirectory(appContext);
        
        // Preset installation happens only in PRD. Other environments still get the directory
        // setup, the update check and PortalsSetup.initialize.
        if (ConfigManager.getInstance().getAppEnv() == Env.PRD) {
            List<String> presetPlugins = loadPresetPluginIds();
            
            for (String pluginId : presetPlugins) {
                ManifestInfo manifestInfo = ManifestInfo.loadFromAssets(appContext, pluginId);
                // A preset whose manifest cannot be loaded from assets is skipped, and the
                // remaining ids are still processed.
                if (manifestInfo == null) {
                    LogUtil.d("Zygote", "不能安装预置包，因为解析config文件失败");
                    continue;
                }
                
                // Ids starting with "RN" go through PortalsSetup.applyManifest; any other id is
                // installed by PluginManager only if absent.
                if (pluginId.startsWith("RN")) {
                    PortalsSetup.applyManifest(manifestInfo);
                } else {
                    PluginManager.installIfAbsent(manifestInfo);
                }
            }
        }
        
        PluginManager.checkUpdates();

        PortalsSetup.initialize();
        
        appContext = null;
    }
    
    /**
     * Reads only the first line of pafPlugins.txt and splits it on semicolons, so "RNa;b" yields
     * ["RNa", "b"]. A missing asset, or an empty one where readLine returns null, ends in the
     * catch and yields an empty list. The list from Arrays.asList is fixed-size.
     */
    private List<String> loadPresetPluginIds() {
        try {
            InputStream inputStream = appContext.getAssets().open("pafPlugins.txt");
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
            String content = bufReader.readLine();
            String[] plugins = content.split(";");
            bufReader.close();
            inputStream.close();
            return Arrays.asList(plugins);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return new ArrayList<String>();
    }
    
    private static void preparePluginDirectory(Context context) {
        ConfigManager configManager = ConfigManager.getInstance();

        File toRoot = resolveWritableDir(context, "HF-Support");

        // A .nomedia marker tells the Android media scanner to skip this folder; a failure to
        // create it is only logged.
        File systemFile = new File(toRoot, ".nomedia");
        if (!systemFile.exists()) {
            try {
                systemFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Plugins are kept in a subfolder named after the app model, so each model gets its own
        // root.
        File VersionLibRoot = new File(toRoot, configManager.getAppModel());
        PluginManager.initRootDir(VersionLibRoot);
        PortalsSetup.prepareFile(VersionLibRoot);
    }

    private static File resolveWritableDir(Context context, String folderName) {
        String path = null;
        try {
            path = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File toRoot = null;

        if (Environment.MEDIA_MOUNTED.equals(path)) {
            try {
                toRoot = context.getExternalFilesDir(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fall back to internal storage when external storage is missing, full or not writable
        if (toRoot == null || !toRoot.exists() || !hasEnoughSpace(toRoot) || !isWritable(toRoot)) {
            toRoot = context.getFilesDir();
        }

        File dir = new File(toRoot, folderName);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            // mkdirs can return false when the folder appeared meanwhile, so an error is logged
            // only if the path is still not a directory; the path is returned either way.
            if (!result && !dir.isDirectory()) {
                Log.e("Zygote", "Directory not created");
            }
        }

        return dir;
    }

    private static boolean hasEnoughSpace(File file) {
        try {
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            long availableExternalMemorySize = availableBlocks * blockSize;

            Log.d("Zygote", "getAvailableExternalMemorySize " + availableExternalMemorySize);

            // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes and must be exceeded. For
            // example, 25,600 blocks of 4,096 bytes equal it exactly and count as too little. If
            // StatFs throws, the check passes.
            return availableExternalMemorySize > 100 * 1024 * 1024;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private static boolean isWritable(File file) {
        File testFile = new File(file, "testFile");

        try {
            // Writes a small test file and reads it back; any IOException marks the directory as
            // not writable. The test file is left in place.
            FileUtils.writeStringToFile(testFile, "This is a test file!", "utf-8");
            FileUtils.readFileToString(testFile, "utf-8");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
