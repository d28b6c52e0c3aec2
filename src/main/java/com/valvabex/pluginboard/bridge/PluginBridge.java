package com.valvabex.pluginboard.bridge;

import android.app.Activity;
import android.content.Context;

import com.valvabex.hybridframe_support.Env;
import com.valvabex.pluginboard.portals.ResultCallback;

/**
 * Static entry points that take callbacks; these bodies never call them, and getServerUrl returns
 * an empty string.
 */
public class PluginBridge {
    public static void queryCertificate(Context applicationContext, String pluginId, String extra, ResultCallback<String> resultCallback)  {

    }

    public static void applyCertificate(Context applicationContext, String pluginId, String customId, String extra, ResultCallback<String> resultCallback)   {

    }

    public static void openPluginWithEnv(Activity activity, Env testEnv, String pluginId, String prdPluginVersion, ResultCallback<String> callback) {

    }

    public static void startPluginActivity(Activity activity, String pluginId, String version, String resultUrl, String errorUrl,
                                           String extra1, String extra2, String extra3, String extra4,
                                           String businessParams, String extra, ResultCallback<String> callback) {

    }

    public static String getServerUrl(String pluginId) {
        return "";
    }
}
