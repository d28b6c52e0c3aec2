/*
 * Groups static, package-level setup hooks for cache, files, context, initialization and manifest,
 * plus a public startPlugin entry that takes the activity, plugin id, token, further ids, a string
 * map, a LaunchDelegate and a PAFPluginCallback.
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.content.Context;

import com.valvabex.pluginboard.update.ManifestInfo;

import java.io.File;
import java.util.Map;

public class PortalsSetup {

    static void clearCache(Context context) {
    }

    static void prepareFile(File dir) {
    }

    static void prepareContext(Context applicationContext) {
    }

    static void initialize() {
    }

    static void applyManifest(ManifestInfo manifestInfo) {
    }

    public static void startPlugin(final Activity activity, final String pluginId, final String token,
                                   String btId, String shType, Map<String, String> v,
                                   LaunchDelegate launchDelegate, final Portals.PAFPluginCallback callback) {
    }
}
