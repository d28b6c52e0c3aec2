/*
 * Writes the JSON of one crash record to its own file in the directory given to the constructor.
 * It overrides the base path builder to use the time of each write instead of the shared
 * class-load time, so separate writes get separate files unless they fall in the same millisecond.
 */
package com.iflytek.crashcollect.crashdata.cache;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 将crash信息写入可读文件的类
 *
 */
public class CrashInfoReadableWriter extends CrashFileBase {

    public CrashInfoReadableWriter(String dirPath) {
        super(dirPath);
    }

    public void writeCrashInfo(CrashInfo info) {
        if (info == null) {
            return;
        }
        // With a null dirPath the path is null, so the FileOutputStream constructor throws
        // NullPointerException. The catch below swallows it and nothing is written.
        String path = buildFilePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            FileUtils2.write(fos, info.toJson());
        } catch (Exception e) {
            if (Logger2.isDebugEnabled()) {
                Logger2.error("CrashInfoReadableWriter",
                        "addCrashInfo error", e);
            }
        } finally {
            FileUtils2.closeQuietly(fos);
        }
    }

    @Override
    protected String getPrefix() {
        return "crash_readable_";
    }

    @Override
    protected String getSuffix() {
        return ".txt";
    }

    @Override
    protected String buildFilePath() {
        if (dirPath == null) {
            return null;
        }
        // With dirPath "/a/b" and a time of 1000 this gives "/a/b/crash_readable_1000.txt". The
        // separator is added only when it is missing.
        String fileName = getPrefix() + System.currentTimeMillis() + getSuffix();
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return dirPath + fileName;
    }
}
