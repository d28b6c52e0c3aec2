/*
 * Static device helpers: reading a text file into one string and looking up the Android ID.
 */
package com.pingan.ai.auth.util;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils2 {
    /**
     * Returns null when the path is not a regular file, an empty string for an empty file, and
     * otherwise each line followed by one space; lines a and b give "a b ". An IOException
     * mid-read returns what was gathered so far.
     */
    public static String readFile(String filePath) {
        String result = "";
        File rooFile = new File(filePath);
        if (!rooFile.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(rooFile)));
            String text;
            while ((text = reader.readLine()) != null) {
                result += text + " ";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getAndroidId(Context context) {
        // Looks the ID up through the context's content resolver using the ANDROID_ID setting
        // name.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
