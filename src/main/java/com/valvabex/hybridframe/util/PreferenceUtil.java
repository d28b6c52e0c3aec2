package com.valvabex.hybridframe.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String, version, digest and preference-key helpers of the SDK.
 */
public class PreferenceUtil {

    /** The base package every plugin runs on; it is never cleaned and always updated. */
    private static final String BASE_PLUGIN_ID = "C9999999";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A launch param is a JSON object; none given becomes an empty object. */
    public static String normalizeParam(String param) {
        return isBlank(param) ? "{}" : param.trim();
    }

    public static String normalizeExtInfo(String extInfo) {
        return extInfo == null ? "" : extInfo.trim();
    }

    /** Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9.3". */
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        if (isBlank(newVersion)) {
            return false;
        }
        if (isBlank(oldVersion)) {
            return true;
        }
        String[] a = newVersion.trim().split("\\.");
        String[] b = oldVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public static boolean isNewVersion(String newVersion, String oldVersion) {
        return isNewerVersion(newVersion, oldVersion);
    }

    private static long toNumber(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    public static boolean isSpecialPlugin(String pluginId) {
        return BASE_PLUGIN_ID.equals(pluginId);
    }

    /** Nothing in the SDK disables a plugin, so every plugin may update. */
    public static boolean isPluginDisabled(String pluginId) {
        return false;
    }

    /** Upper-case hex MD5 of the file, or null when it cannot be read. */
    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String fileMd5(String path) {
        return path == null ? null : fileMd5(new File(path));
    }

    public static String getFileMd5(File file) {
        return fileMd5(file);
    }

    /**
     * Preference key of the installed-plugin registry ({id:{runVersion}}). The writer and the
     * readers must use one key, so the three names give the same key; RN plugins keep their own.
     */
    public static String getRunVersionKey(boolean reactNative) {
        return reactNative ? "rn_plugins_run_version" : "plugins_run_version";
    }

    public static String getInstalledPluginsKey(boolean reactNative) {
        return getRunVersionKey(reactNative);
    }

    public static String getPluginInfoKey(boolean reactNative) {
        return getRunVersionKey(reactNative);
    }
}
