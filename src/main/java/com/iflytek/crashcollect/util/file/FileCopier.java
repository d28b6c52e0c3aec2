package com.iflytek.crashcollect.util.file;

import com.iflytek.crashcollect.util.FileReadUtils;
import com.iflytek.crashcollect.util.Logger2;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class FileCopier {

    /** Copies a file, making the target's folder; false when the source can't be read or the copy fails. */
    public static boolean copyFile(String from, String to) {
        try {
            FileUtils.copyFile(new File(from), new File(to), false);
            return true;
        } catch (Exception e) {
            Logger2.warn("FileCopier", "copyFile | " + from + " error", e);
            return false;
        }
    }

    public static String readFile(String path) {
        return FileReadUtils.readFile(path);
    }
}
