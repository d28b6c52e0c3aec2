package com.iflytek.crashcollect.util;

import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileReadUtils {

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils2.closeQuietly(in);
        }
    }

    /** The file's text without surrounding blanks, e.g. a value of /sys; null when it can't be read. */
    public static String readString(String path) {
        String text = readFile(path);
        return text == null ? null : text.trim();
    }
}
