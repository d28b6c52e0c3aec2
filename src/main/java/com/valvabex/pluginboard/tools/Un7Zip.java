package com.valvabex.pluginboard.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;

/**
 * Un7Zip helper for extracting 7z archives via native code.
 */
public class Un7Zip {
    static {
        // The native library loads once, when the class is first used. If loading fails, every
        // call fails with UnsatisfiedLinkError.
        System.loadLibrary("un7zip");
    }

    /**
     * Both natives return 0 on success. Any other value is reported as false.
     */
    private static native int un7zip(String fileName, String dirName);

    private static native int un7zipAsset(AssetManager assetManager, String fileName, String dirName);

    /**
     * Extract a 7z file to a destination directory.
     *
     * @param filePathName Input file path.
     * @param destinationDir Destination directory.
     * @return true if extraction succeeded.
     */
    public static boolean extract7z(String filePathName, String destinationDir) {
        File outputDir = new File(destinationDir);
        if (outputDir.exists() && outputDir.isDirectory()) {
            return un7zip(filePathName, destinationDir) == 0;
        }
        // The mkdirs result is ignored. The native return code alone decides success.
        outputDir.mkdirs();
        return un7zip(filePathName, destinationDir) == 0;
    }

    /**
     * Extract a 7z asset to a destination directory.
     *
     * @param context Context.
     * @param filePathName Asset file path.
     * @param destinationDir Destination directory.
     * @return true if extraction succeeded.
     */
    public static boolean extractAssets(Context context, String filePathName, String destinationDir) {
        File outputDir = new File(destinationDir);
        if (outputDir.exists() && outputDir.isDirectory()) {
            // Here the file name is resolved inside the app's assets, not the file system.
            return un7zipAsset(context.getAssets(), filePathName, destinationDir) == 0;
        }
        outputDir.mkdirs();
        return un7zipAsset(context.getAssets(), filePathName, destinationDir) == 0;
    }
}
