/*
 * Saves one crash record as a JSON text file in the app's private "crashcollector" directory,
 * lists the files saved there, and deletes them by path. saveCache and findCacheFiles both get the
 * name prefix from buildFileNamePrefix, so the filter used when listing matches the names written
 * when saving. The crash time in the name tells files apart, and saving a record whose crash time
 * is already on disk replaces the older file.
 */
package com.iflytek.crashcollect.crashdata.cache;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 单条crash缓存辅助类
 *
 */
public class CrashCacheHelper {

    public CrashCacheHelper() {
    }

    /**
     * 保存单条crash日志信息到缓存
     *
     * @param ctx       上下文
     * @param crashInfo 崩溃日志信息
     * @return 生成的缓存文件的filename, 用于作为判断写入是否成功的标识.
     */
    public static String saveCache(Context ctx, CrashInfo crashInfo) {
    	
    	// A null record writes nothing and returns null. An exception later on returns whatever
    	// path was set by then, which is the empty string if it fails before the path is built.
    	if(crashInfo == null){
    		return null;
    	}
    	Logger2.debug("CrashCacheHelper", "saveCache");
        String filename = "";
        OutputStream os = null;
        try {
            String dataContent = crashInfo.toJson();

            // The name is the prefix, then the crash time, then ".txt"; a crash time of 12345
            // gives a name ending in "12345.txt".
            String cacheName = buildFileNamePrefix(ctx)
                    + crashInfo.getCrashTime() + ".txt";

            // 构建保存文件夹
            File file = new File(ctx.getFilesDir(),
                    "crashcollector");

            if (!file.exists()) {
                file.mkdirs();
                Logger2.debug("CrashCacheHelper",
                        "saveCache | make cache dir.");
            }

            // 构建文件
            File cacheTxtFile = new File(file, cacheName);
            // A file with the same crash time is deleted first, so the new record replaces it.
            if (cacheTxtFile.exists()) {
                FileUtils2.deleteFile(cacheTxtFile
                        .getAbsolutePath());
                Logger2.debug("CrashCacheHelper",
                        "saveCache | delete old file.");
            }

            filename = cacheTxtFile.getAbsolutePath();

            // 保存内容到文件
            os = new FileOutputStream(filename);
            FileUtils2.write(os, dataContent);

            // Closing inside the try lets a close failure be logged. closeQuietly in finally still
            // covers the case where write throws before this line.
            os.close();

            Logger2.debug("CrashCacheHelper",
                    "saveCache | save cache to: "
                            + filename);
        } catch (Exception e) {
            if (Logger2.isDebugEnabled()) {
                Logger2.error("CrashCacheHelper", "saveCache error", e);
            }
        } finally {
            FileUtils2.closeQuietly(os);
        }

        return filename;
    }

    /**
     * 构建缓存文件名的前缀
     */
    private static final String buildFileNamePrefix(Context ctx) {
        // The same builder serves both saving and searching. Changing its output would hide files
        // already saved from findCacheFiles.
        StringBuilder builder = new StringBuilder();
        builder.append("crash_");

        builder.append("");
        builder.append("_");

        return builder.toString();
    }

    /**
     * 查找缓存文件
     */
    public static File[] findCacheFiles(Context ctx) {
        Logger2.debug("CrashCacheHelper", "searchCaches");
        File crashCacheDir = new File(ctx.getFilesDir(),
                "crashcollector");

        // When the directory is missing, or the path is not a directory, this returns null rather
        // than an empty array, so callers must check for null.
        if (!crashCacheDir.exists()) {
            Logger2.debug("CrashCacheHelper",
                    "searchCaches | crash cache dir is not existed!");
            return null;
        }

        // 目录存在则读取所有的缓存文件
        if (crashCacheDir.isDirectory()) {
            String filenamePrefix = buildFileNamePrefix(ctx);
            // listFiles can also return null on an I/O error.
            return crashCacheDir
                    .listFiles(new CrashFileFilter(filenamePrefix));
        }

        return null;
    }

    /**
     * Expects an absolute path, such as the one returned by saveCache.
     */
    public static void deleteCache(String cachefilename) {
        Logger2.debug("CrashCacheHelper",
                "deleteCache | filename = " + cachefilename);

        FileUtils2.deleteFile(cachefilename);
    }
}
