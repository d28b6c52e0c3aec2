package com.iflytek.crashcollect.crashdata.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * The cache files whose names start with the prefix.
 */
public class CrashFileFilter implements FileFilter {

    private final String prefix;

    public CrashFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(prefix);
    }
}
