package com.iflytek.crashcollect.util.file;

import com.iflytek.crashcollect.util.FileReadUtils;
import com.iflytek.crashcollect.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    /** Copies a file, making the target's folder; false when the source can't be read or the copy fails. */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            target.getParentFile().mkdirs();
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Logger2.warn("FileCopier", "copyFile | " + from + " error", e);
            return false;
        } finally {
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(out);
        }
    }

    public static String readFile(String path) {
        return FileReadUtils.readFile(path);
    }
}
