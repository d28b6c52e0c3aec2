/*
 * Manages app files in three subdirectories of one base directory (log, crash and backup), whose
 * paths are held in static fields shared by every method. Until setBaseDir runs those paths are
 * empty strings, so file names resolve relative to the process working directory. Log files hold
 * records appended by appendToFile and appendBytes, each preceded by a length header, and read
 * back whole by readBytes. ensureFile does the creation for the open methods, and its autoCreate
 * flag means delete and recreate rather than create if missing.
 */
package com.app.core.util;

import com.app.core.util.bytes.LengthHeaderCodec;
import com.app.core.util.common.IoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class FileManager {
    /**
     * Each path ends with a separator so methods can simply concatenate a bare file name onto it.
     */
    private static String logDir = "";
    private static String crashDir = "";
    private static String backupDir = "";

    public static String getLogDir() {
        return logDir;
    }

    public static String getCrashDir() {
        return crashDir;
    }

    /**
     * 设置基础目录, 例如 /data/data/packagename/files/sceneName.
     * @param baseDir 基础目录
     */
    public static void setBaseDir(String baseDir) {
        // An empty baseDir keeps the earlier paths, and the mkdirs steps below still run for them.
        if (!StringUtil.isEmpty(baseDir)) {
            // For baseDir "/data/x" this gives "/data/x/log/", "/data/x/crash/" and
            // "/data/x/backup/".
            logDir = baseDir + File.separator + "log" + File.separator;
            crashDir = baseDir + File.separator + "crash" + File.separator;
            backupDir = baseDir + File.separator + "backup" + File.separator;
        }

        if (!StringUtil.isEmpty(logDir)) {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (!StringUtil.isEmpty(crashDir)) {
            File dir = new File(crashDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (!StringUtil.isEmpty(backupDir)) {
            File dir = new File(backupDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 获取文件对象
     * @param fileName 文件名
     * @param autoCreate 文件不存在时是否自动创建
     * @return 文件对象
     */
    public static File getLogFile(String fileName, boolean autoCreate) {
        if (StringUtil.isEmpty(fileName)) {
            return null;
        }

        File f = new File(logDir + fileName);
        if (f.exists()) {
            return f;
        }

        // The file is known to be missing here, so ensureFile's delete step does nothing and it
        // just creates the file; null comes back if creation throws.
        return autoCreate ? openLogFile(fileName, true) : null;
    }

    public static File getFile(String fileName, boolean autoCreate, boolean withBackup) {
        if (StringUtil.isEmpty(fileName)) {
            return null;
        }

        String baseDir = withBackup ? backupDir : crashDir;
        File f = new File(baseDir + fileName);
        // A backup file is returned as a File object whether or not it exists and is never created
        // here; only crash files go on to autoCreate.
        if (f.exists() || withBackup) {
            return f;
        }

        return autoCreate ? openFile(fileName, true, withBackup) : null;
    }

    public static File openFile(String fileName, boolean autoCreate, boolean withBackup) {
        if (withBackup) {
            return ensureFile(new File(backupDir + fileName), autoCreate);
        }
        return ensureFile(new File(crashDir + fileName), autoCreate);
    }

    /**
     * 打开文件
     * @param fileName 文件名
     * @param autoCreate 为true时删除已有文件并重新创建
     * @return 文件
     */
    public static File openLogFile(String fileName, boolean autoCreate) {
        return ensureFile(new File(logDir + fileName), autoCreate);
    }


    /**
     * 确保文件存在.
     * @param file 文件对象
     * @param autoCreate true:删除已有文件并重新创建
     * @return 文件存在或创建成功时返回该文件, 创建失败返回null
     */
    public static File ensureFile(File file, boolean autoCreate) {
        if (file == null) {
            return null;
        }

        // With autoCreate true, existing contents are discarded: the file is deleted and then
        // created empty.
        if (file.exists() && autoCreate) {
            file.delete();
        }

        if (!file.exists()) {
            try {
                // If createNewFile returns false without throwing, the file is still returned.
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }

        return file;
    }

    /**
     * 向文件追加内容(带长度头)
     * @param fileName 文件名
     * @param bytes 字节数组
     * @return true:成功,false:失败
     */
    public static boolean appendToFile(String fileName, byte[] bytes) {
        if (StringUtil.isEmpty(fileName)) {
            return false;
        }

        // getLogFile creates the file only when it is missing, so earlier records are kept and the
        // new one goes at the end.
        return appendBytes(getLogFile(fileName, true), bytes);
    }

    /**
     * 获取文件长度
     * @param fileName 文件短名
     * @return 不存在返回-1
     */
    public static long getFileLength(String fileName) {
        // -1 covers an empty name, a missing file and a directory, which keeps them apart from an
        // existing empty file of length 0.
        if (StringUtil.isEmpty(fileName)) {
            return -1;
        }

        File f = getLogFile(fileName, false);
        if (f == null) {
            return -1;
        }

        if (f.isDirectory()) {
            return -1;
        }

        return f.length();
    }

    /**
     * Append bytes data to file, preceded by its length header.
     * @param file 目标文件
     * @param bytes 写入的byte数组
     * @return true:成功,false:失败
     */
    public static boolean appendBytes(File file, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }

        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            // The result of ensureFile is not checked; the FileOutputStream below creates the file
            // itself or throws, and that throw becomes a false return.
            ensureFile(file, true);
        }

        boolean res = false;
        FileOutputStream fos = null;
        try {
            // A record is the header from LengthHeaderCodec followed by the payload, for example
            // the encoded value 10 and then 10 bytes; append mode keeps earlier records in place.
            byte[] len4 = LengthHeaderCodec.intToBytes(bytes.length);
            fos = new FileOutputStream(file, true);
            fos.write(len4);
            fos.write(bytes);
            fos.flush();
            res = true;
        } catch (IOException e) {
            res = false;
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return res;
    }

    public static byte[] readBytes(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return null;
        }

        return readBytes(getLogFile(fileName, false));
    }

    public static byte[] readBytes(File file) {
        byte[] buffer = null;
        if (file == null || !file.exists()) {
            return buffer;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            try {
                // The buffer is sized from file.length() cast to int and filled by a single read
                // call; once it is allocated, it is returned even if the read throws.
                buffer = new byte[(int) file.length()];
                fis.read(buffer);
            } catch (IOException e) {
            }
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly(fis);
        }
        return buffer;
    }

    /**
     * Returns null for a missing file but a list for an existing one; lines are decoded as UTF-8
     * without terminators, and an IOException stops reading and keeps the lines gathered so far.
     */
    public static ArrayList<String> readLines(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<String>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
            String line = null;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // ignore
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(fis);
        }
        return lines;
    }

    public static boolean deleteFile(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return false;
        }

        // The name is resolved in the log directory only; crash and backup files need the File
        // overload.
        return deleteFile(getLogFile(fileName, false));
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }

        // A file that is already absent counts as deleted, so callers get true.
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }
}
