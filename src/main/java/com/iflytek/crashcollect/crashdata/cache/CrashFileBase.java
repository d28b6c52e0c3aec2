/*
 * Base for writers that keep crash files in a given directory. The constructor creates the
 * directory when the path is non-empty, subclasses supply the prefix and suffix, and buildFilePath
 * joins them around a timestamp.
 */
package com.iflytek.crashcollect.crashdata.cache;

import android.text.TextUtils;

import java.io.File;

public abstract class CrashFileBase {

    /**
     * Captured once when the class is initialised and shared by every instance in the process. The
     * default buildFilePath therefore returns the same name for the same prefix and suffix.
     */
    protected static final long startTime = System.currentTimeMillis();

    protected String dirPath = null;

    public CrashFileBase(String dirPath) {

        this.dirPath = dirPath;
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    protected abstract String getPrefix();

    protected abstract String getSuffix();

    protected String buildFilePath() {
        // A null directory gives a null path.
        if (dirPath == null) {
            return null;
        }
        String fileName = getPrefix() + startTime + getSuffix();
        // Appends the separator to the field itself, so later calls find it already present.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return dirPath + fileName;
    }
}
