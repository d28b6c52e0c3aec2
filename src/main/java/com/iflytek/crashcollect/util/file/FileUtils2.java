package com.iflytek.crashcollect.util.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers of the collector.
 */
public class FileUtils2 {

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** Writes the text as UTF-8. */
    public static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(Charset.forName("UTF-8")));
        out.flush();
    }
}
