/*
 * Describes one plugin by name, type and version, plus an optional manifest and an installed flag
 * that CheckPluginJob reads. saveRunVersion records the version in a JSON document kept in the
 * app's private shared preferences.
 */
package com.valvabex.pluginboard.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.pluginboard.portals.PluginContextProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件资源Model
 * Model of plugin resource
 */
public class PluginInfo {
    private ManifestInfo manifest;
    public final String name;
    public final String type;
    public final String version;
    boolean installed;

    public PluginInfo(String name, String type, String version) {
        this.name = name;
        this.type = type;
        this.version = version;
    }

    void setManifest(ManifestInfo manifest) {
        this.manifest = manifest;
    }

    @Nullable
    ManifestInfo getManifest() {
        return manifest;
    }


    /**
     * 把当前运行的插件版本记录到sharedPreferences
     */
    public void saveRunVersion() {
        Context context = PluginContextProvider.getInstance().getApplication();
        try {
            SharedPreferences pref =
                    context.getSharedPreferences("spile_board_preferences", Context.MODE_PRIVATE);
            // Names starting with RN use one preference key and all other names use another. Each
            // key holds a JSON object keyed by plugin name, and a missing document starts from {}.
            String body = pref.getString(PreferenceUtil.getRunVersionKey(name.startsWith("RN")),
                    "{}");
            JSONObject root = new JSONObject(body);
            JSONObject rn = new JSONObject();
            rn.put("runVersion", version);
            // Replaces this plugin's whole entry; name A1 and version 2.0 leave
            // {"A1":{"runVersion":"2.0"}} alongside other plugins' entries.
            root.put(name, rn);

            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // reporting no result.
            pref.edit().putString(
                    PreferenceUtil.getRunVersionKey(name.startsWith("RN")), root.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return name + "[" + version + "]";
    }
}
