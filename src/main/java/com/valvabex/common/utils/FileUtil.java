/*
 * Static file helpers for copying streams to files, reading text, recursive deletion, copying,
 * quiet closing, and extracting 7z and zip archives from files or app assets. delete ignores
 * failures, while deleteDirectory, cleanDirectory and forceDelete throw. The asset extractors take
 * the application Context from PluginContextProvider, so its application must be set first. Both
 * zip entry points go through unzipStream, which writes each entry with writeToFile.
 */
package com.valvabex.common.utils;

import android.content.Context;

import com.valvabex.pluginboard.portals.PluginContextProvider;
import com.valvabex.pluginboard.tools.Un7Zip;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    public static final Charset utf_8 = Charset.forName("UTF-8");

    /**
     * Creates or truncates the file. inputStream is left open, which lets unzipStream pass its
     * ZipInputStream and keep reading later entries.
     */
    public static void writeToFile(File file, InputStream inputStream) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            IOUtils.copy(inputStream, outputStream);
            outputStream.flush();
        }finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Decodes with the platform default charset and drops line breaks, so "a\nb" comes back as
     * "ab". Returns "" for null input, returns what was read so far on an IOException, and closes
     * the stream in every case.
     */
    public static String readToString(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            if(inputStream != null) {
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            close(inputStream);
        }
        return sb.toString();
    }

    /**
     * An unreadable file yields an immutable empty list, so callers cannot tell it from an empty
     * file and must not add to the result.
     */
    public static List<String> readLines(File file) {
        try {
            return FileUtils.readLines(file,utf_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Recursive delete that ignores File.delete results; a child that cannot be removed makes the
     * parent's delete fail silently, and a missing path is a no-op.
     */
    public static void delete(File file) {
        if (file.isFile()) file.delete();
        else if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if(subFiles == null || subFiles.length == 0)
                file.delete();
            else {
                for (File f : subFiles)
                    delete(f);
                file.delete();
            }
        }
    }

    private static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) deleteDirectory(file);
        else {
            // exists is read before the delete so a path that was already missing
            // (FileNotFoundException) can be told apart from one that exists but could not be
            // removed.
            boolean exists = file.exists();
            if (!file.delete()) {
                if (!exists)
                    throw new FileNotFoundException("File does not exist: " + file);

                String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    public static void deleteDirectory(File directory) throws IOException {
        // A null or missing directory is a no-op, unlike cleanDirectory, which rejects a missing
        // path.
        if (directory != null && directory.exists()) {
            cleanDirectory(directory);
            if (!directory.delete()) {
                String message = "Unable to delete directory " + directory + ".";
                throw new IOException(message);
            }
        }
    }

    //清空文件夹
    public static void cleanDirectory(File directory) throws IOException {
        File[] files = listDirectoryFiles(directory);
        IOException exception = null;

        // Keeps deleting after a failure and rethrows only the last IOException, so one stuck
        // entry does not stop the others from being removed.
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException e) {
                exception = e;
            }
        }

        if (exception != null) throw exception;
    }

    //文件夹要存在,并且是文件夹
    private static File[] listDirectoryFiles(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        } else if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        } else {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error.
            if (files == null) throw new IOException("Failed to list contents of " + directory);
            else return files;
        }
    }

    public static boolean copy(File source, File dest) {
        File newTarget = dest;
        // If dest is an existing directory, source is copied into it under its own name, e.g.
        // copy(a.txt, dir) writes dir/a.txt; otherwise dest is the target file path.
        if (dest.exists() && dest.isDirectory()) newTarget = new File(dest, source.getName());

        try {
            FileUtils.copyFile(source, newTarget);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void close(Closeable... closeables) {
        IOUtils.closeQuietly(closeables);
    }

    public static void extract7z(File file7z, File outDir) throws IOException {
        // outDir must already be an existing directory; a false result from Un7Zip becomes an
        // IOException.
        if(!outDir.isDirectory()) throw new IOException(outDir.getAbsolutePath() + " isn`t directory cannot unzip to");

        if(!Un7Zip.extract7z(file7z.getAbsolutePath(), outDir.getAbsolutePath())){
            throw new IOException("unzip " + file7z.getName() + " failed");
        }
    }

    //解压asset目录下的.7z文件
    public static void extract7zFromAssert(String fileName, File outDir) throws IOException {
        if(!outDir.isDirectory()) throw new IOException(outDir.getAbsolutePath() + " isn`t directory cannot unzip to");
        String extractBase = outDir.getAbsolutePath();
        Context context = PluginContextProvider.getInstance().getApplication();
        if(!Un7Zip.extractAssets(context, fileName, extractBase )) throw new IOException("unzip " + fileName + " failed");

    }

    public static void unzip(File zipped, File unzipped) throws IOException {
        // The FileInputStream is closed through the ZipInputStream in unzipStream's finally block.
        unzipStream(new FileInputStream(zipped), unzipped);
    }

    //解压asset目录下的.zip文件
    public static void unzipFromAssert(String fileName, File unzipped) throws IOException {
        unzipStream(PluginContextProvider.getInstance()
                .getApplication().getAssets().open(fileName), unzipped);
    }

    private static void unzipStream(InputStream inputStream, File unzipped) throws IOException {
        ZipInputStream zipInput = null;
        try {
            zipInput = new ZipInputStream(inputStream);
            // entries must stay inside the target directory
            String basePath = unzipped.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                String zipPath = zipEntry.getName();
                if(zipEntry.isDirectory()) {
                    // Directory entry names end with "/", which is stripped, e.g. "res/" becomes
                    // "res".
                    zipPath = zipPath.substring(0, zipPath.length()-1);
                    File zipDirectory = new File(unzipped, zipPath);
                    // A separator is appended before the check so an entry that resolves to the
                    // target directory itself, "/data/out" + "/", still matches basePath.
                    if(!(zipDirectory.getCanonicalPath() + File.separator).startsWith(basePath)) {
                        throw new IOException("Illegal zip entry: " + zipEntry.getName());
                    }
                    if(!zipDirectory.exists()) {
                        zipDirectory.mkdirs();
                    }
                }else {
                    File file = new File(unzipped,zipPath);
                    if(!file.getCanonicalPath().startsWith(basePath)) {
                        throw new IOException("Illegal zip entry: " + zipPath);
                    }
                    // Missing parent directories are created first; mkdirs and createNewFile
                    // results are not checked.
                    if(!file.exists()) {
                        File parent = file.getParentFile();
                        if(!parent.exists()) parent.mkdirs();
                        file.createNewFile();
                    }

                    // ZipInputStream reports end of stream at the end of the current entry, so
                    // only this entry's bytes are copied.
                    writeToFile(file, zipInput);
                }
            }
        }finally {
            IOUtils.closeQuietly(zipInput);
        }
    }
}
