package com.iflytek.crashcollect.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.Charset;

public class FileReadUtils {

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return FileUtils.readFileToString(new File(path), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /** The file's text without surrounding blanks, e.g. a value of /sys; null when it can't be read. */
    public static String readString(String path) {
        String text = readFile(path);
        return text == null ? null : text.trim();
    }
}
