/*
 * Keeps one random UUID per device as its identifier, stored in a hidden file in the app's
 * internal files directory and, when external storage is mounted and permitted, in the external
 * storage root. getDeviceId reads whichever copy exists, internal first, checks it with isValidId,
 * and regenerates it or fills in the missing copy. writeFile, readFile and readStream do the plain
 * text I/O underneath. saveToFile and readFromFile reuse those helpers for any named file in the
 * internal directory.
 */
package com.app.core.util;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

/**
 * 设备标识符管理器. 设备标识符保存在内部文件和外部存储中.
 */
public class DeviceIdUtil {
    /**
     * The same file name is used in both directories, so changing it makes every existing install
     * generate a new identifier.
     */
    public static String deviceIdFileName = ".deviceId";
    public static String midFileName = ".appMID";

    /**
     * 判断设备标识符是否有效
     * @param deviceId 设备标识符
     * @return true表示有效
     */
    public static boolean isValidId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        // A generated UUID string is 36 characters and passes this check; shorter contents, such
        // as a truncated file, are rejected before the format check.
        if (deviceId.length() < 16) {
            return false;
        }

        return StringUtil.isValidFormat(deviceId);
    }

    /**
     * 获取设备标识符
     * @param ctx 上下文
     * @return 设备标识符
     */
    public static String getDeviceId(Context ctx) {
        String deviceUuid = "";
        try {
            File internalFile = new File(ctx.getFilesDir(), deviceIdFileName);
            File externalFile = null;
            // externalFile stays null when storage is not mounted; writeFile ignores a null file,
            // so the external writes below become no-ops.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                externalFile = new File(Environment.getExternalStorageDirectory(), deviceIdFileName);
            }

            // PERMISSION_DENIED is -1, so lacking either the read or the write permission confines
            // the method to the internal file.
            boolean noStoragePermission = ContextCompat.checkSelfPermission(ctx,
                    "android.permission.WRITE_EXTERNAL_STORAGE") == -1
                    || ContextCompat.checkSelfPermission(ctx,
                    "android.permission.READ_EXTERNAL_STORAGE") == -1;

            if (noStoragePermission) {
                // 没有外部存储权限时只使用内部文件
                if (internalFile.exists()) {
                    // In this branch the stored value is returned as read, without the isValidId
                    // check the other branches apply.
                    deviceUuid = readFile(internalFile);
                }else {
                    deviceUuid = UUID.randomUUID().toString();
                    writeFile(internalFile, deviceUuid);
                }
            } else if (internalFile.exists()) {
                deviceUuid = readFile(internalFile);
                // 内部文件内容无效时重新生成
                if (!isValidId(deviceUuid)) {
                    deviceUuid = UUID.randomUUID().toString();
                    writeFile(internalFile, deviceUuid);
                    writeFile(externalFile, deviceUuid);
                } else {
                    // 写外部文件
                    if (externalFile != null && !externalFile.exists()) {
                        writeFile(externalFile, deviceUuid);
                    }
                }
            } else if (externalFile != null && externalFile.exists()) {
                deviceUuid = readFile(externalFile);
                if (!isValidId(deviceUuid)) {
                    deviceUuid = UUID.randomUUID().toString();
                    writeFile(internalFile, deviceUuid);
                    writeFile(externalFile, deviceUuid);
                } else {
                    writeFile(internalFile, deviceUuid);
                }
            } else {
                // Neither file exists, so a fresh UUID is written to both locations.
                deviceUuid = UUID.randomUUID().toString();
                writeFile(internalFile, deviceUuid);
                writeFile(externalFile, deviceUuid);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return deviceUuid;
    }


    /**
     * Replaces the whole content of fileName in the internal files directory; failures are only
     * printed.
     */
    public static void saveToFile(Context ctx, String fileName, String data) {
        try {
            File internalFile = new File(ctx.getFilesDir(), fileName);
            writeFile(internalFile, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns an empty string when the file is missing or reading fails.
     */
    public static String readFromFile(Context ctx, String fileName) {
        String data = "";
        try {
            File file = new File(ctx.getFilesDir(), fileName);
            if (file.exists()) {
                data = readFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 创建文件,并将内容写入.
     * @param file 文件
     * @param content 文件内容
     */
    private static void writeFile(File file, String content) throws IOException {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            file.createNewFile();
        }

        // FileWriter opens the file truncated, so each call replaces the previous identifier
        // rather than appending to it.
        String info = EncodingUtils.getString(content.getBytes(), "UTF-8");
        FileWriter writer = new FileWriter(file);
        writer.write(info);
        writer.close();
    }

    /**
     * read file.
     *
     * @param is
     *            file input stream.
     * @return file's contents.
     */
    public static String readStream(InputStream is) {
        String string = "";

        if(is == null){
            return "";
        }

        InputStreamReader in = null;
        BufferedReader bufferedreader ;

        try {
            in = new InputStreamReader(is, "UTF-8");
            bufferedreader = new BufferedReader(in);
            String strLine = null;

            // readLine drops line terminators, so a file holding "ab\ncd" comes back as "abcd".
            while ((strLine = bufferedreader.readLine()) != null) {
                string += strLine;
            }

            bufferedreader.close();
            in.close();

        } catch (IOException e) {
            String errorMessage = e.getMessage();
            System.out.println("Read file  failed! Error message:"
                    + errorMessage);
        }
        // This close covers the error path, where the reader and stream closes above were skipped.
        try {
            if(null!=is){
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    private static String readFile(File f) throws IOException {
        // Callers here check existence first, so the null return is only reached through a direct
        // call on a missing file.
        if (f == null || !f.exists()) {
            return null;
        }

        InputStream in = new FileInputStream(f);
        return readStream(in);
    }
}
