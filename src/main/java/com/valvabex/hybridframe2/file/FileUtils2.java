/*
 * Small UTF-8 file readers over Commons IO that print I/O errors and return a fallback value
 * instead of throwing.
 */
package com.valvabex.hybridframe2.file;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

public class FileUtils2 {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * On failure this returns an empty immutable list, never null.
     */
    public static List<String> readLines(File file){
        try {
            List<String> lines = FileUtils.readLines(file,UTF8);
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Returns null for a null, missing or directory argument and on any read error, so callers
     * cannot tell these cases apart.
     */
    public static String readText(File file){
        if (file == null || !file.exists() || file.isDirectory()){
            return null;
        }

        try {
            String str = FileUtils.readFileToString(file,UTF8);
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
