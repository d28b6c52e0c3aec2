package com.pingan.config.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the configs bundled as assets.
 */
public class ConfigFileManager {

    /**
     * Parses the asset assetName into clazz; null when the asset is missing or can't be parsed.
     */
    public static <T> T configJsonToModel(Context context, String assetName, Class<T> clazz) {
        String json = readAsset(context, assetName);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The asset's text, or null when there is no such asset. */
    public static String readAsset(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
