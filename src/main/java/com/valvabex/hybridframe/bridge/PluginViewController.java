/*
 * Keeps one LoadingDialog2 per plugin id in a static map that is shared across the process.
 * getOrCreateInstance reuses the dialog registered for an id or creates and registers a new one.
 * dismissInstance and removeInstance take it out again. removeInstanceOf does the reverse lookup,
 * from dialog to id. The debugLogging flag gates every Log.d call here.
 */
package com.valvabex.hybridframe.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvabex.hybridframe.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginViewController {

    private static boolean debugLogging = true;

    /**
     * Keyed by plugin id, and values are only put in by keepInstance, never as null.
     */
    private static Map<String, LoadingDialog2> instances = new HashMap<>();

    /**
     * The context is used only when no dialog exists yet for this id, so a second call with
     * another context still returns the first dialog.
     */
    public static LoadingDialog2 getOrCreateInstance(@NonNull Context context, @NonNull String pluginId) {
        LoadingDialog2 loadingDialog = getInstance(pluginId);
        if (debugLogging) {
            Log.d("LaunchLoadingManager", "createInstanceIfNotExist >> " + pluginId + ":" + loadingDialog);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
            keepInstance(pluginId, loadingDialog);
        }
        return loadingDialog;
    }

    @Nullable
    public static LoadingDialog2 getInstance(@NonNull String pluginId) {
        return instances.get(pluginId);
    }

    /**
     * Replacing an id's dialog first dismisses the old one if it is showing, so a replaced dialog
     * does not stay visible with nothing referring to it.
     */
    private static void keepInstance(@NonNull String pluginId, @NonNull LoadingDialog2 loadingDialog) {
        if (instances.containsKey(pluginId)) {
            LoadingDialog2 existInstance = instances.get(pluginId);
            if (existInstance != null) {
                if (existInstance.isShowing()) {
                    try {
                        // Any Error thrown by dismiss is printed, and the replacement still goes
                        // ahead.
                        existInstance.dismiss();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
                removeInstance(pluginId);
            }
        }

        instances.put(pluginId, loadingDialog);

        if (debugLogging) {
            Log.d("LaunchLoadingManager", "keepInstanceWithPluginId >> " + pluginId + ":" + loadingDialog);
        }
    }

    public static void removeInstance(@NonNull String pluginId) {
        LoadingDialog2 removedLoadingDialog = instances.remove(pluginId);
        if (debugLogging) {
            Log.d("LaunchLoadingManager", "removeInstanceByPluginId >> " + pluginId + ":" + removedLoadingDialog);
        }
    }


    /**
     * Only a showing dialog is dismissed and unregistered; a registered but hidden dialog stays in
     * the map.
     */
    public static void dismissInstance(@NonNull String pluginId) {
        LoadingDialog2 loadingDialog = getInstance(pluginId);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            removeInstance(pluginId);
        }
    }

    /**
     * Matches by equals and removes only the first entry found. If one dialog were held under two
     * ids, which id goes first depends on HashMap iteration order.
     */
    public static void removeInstanceOf(LoadingDialog2 loadingDialog) {
        String removeKey = null;
        Iterator<Map.Entry<String, LoadingDialog2>> iterator = instances.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LoadingDialog2> next = iterator.next();
            if (next.getValue().equals(loadingDialog)) {
                removeKey = next.getKey();
                break;
            }
        }

        // A dialog that is not in the map leaves the map unchanged.
        if (removeKey != null) {
            instances.remove(removeKey);
        }
    }
}
