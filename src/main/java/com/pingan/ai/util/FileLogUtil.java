/*
 * Appends text lines to log files and reads a whole file back, creating the directory and the file
 * when needed. Every I/O error is printed and then swallowed, so callers get no failure signal.
 */
package com.pingan.ai.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class FileLogUtil {

    public static void appendLog(String str, String parentDir, String logFileName) {
        createLogFile(parentDir, logFileName);
        String logFilePath = parentDir + File.separator + logFileName;
        // Each call writes exactly one line, ending in CRLF.
        str += "\r\n";
        try {
            File file = new File(logFilePath);
            if (!file.exists()) {
                // mkdirs builds every missing level, which covers a parent path that ensureDir
                // could not create.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes content to storage synchronously, and seeking to the current
            // length turns the write into an append.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
            randomFile.seek(file.length());
            randomFile.write(str.getBytes());

            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File createLogFile(String parentDir, String logFileName) {
        ensureDir(parentDir);
        File file = null;
        try {
            file = new File(parentDir + File.separator + logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static void ensureDir(String dir) {
        try {
            File logPath = new File(dir);
            if (!logPath.exists()) {
                // mkdir creates only the last level of the path.
                logPath.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readLog(String parentDir, String logFileName) {
        String logFilePath = parentDir + File.separator + logFileName;
        String ret = "";
        File file = new File(logFilePath);
        // A directory yields an empty string; a missing file also ends as "" after its
        // FileNotFoundException is printed.
        if (file.isDirectory()) {
            return "";
        }
        try {
            InputStream inputStream = new FileInputStream(file);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String receiveString = "";
                while ((receiveString = bufferedReader.readLine()) != null) {
                    // readLine drops each line ending, so CRLF lines come back with a single \n;
                    // for example "a\r\nb\r\n" reads back as "a\nb\n".
                    ret += receiveString + "\n";
                }
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
