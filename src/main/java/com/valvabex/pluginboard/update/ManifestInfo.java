/*
 * Read-only view of a plugin manifest, created only through fromJson or loadFromAssets from text
 * that TextDecoder turns into JSON. Each field comes from one upper-case key read with an opt*
 * getter, so a missing key never throws. Missing strings become empty, FLAG_ONLINE defaults to 1
 * (online), and the update flag and the required framework version default to 0. CheckPluginJob
 * and InstallPluginJob use these values to decide whether to download and what to download.
 */
package com.valvabex.pluginboard.update;

import android.content.Context;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe_support.codec.TextDecoder;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * manifest file description
 */
public class ManifestInfo {
    public final String versionName;
    final boolean online;
    private final String fullResourceUrl;
    private final String incrementalResourceUrl;
    private final String fullResourceMd5;
    private final String incrementalResourceMd5;
    public final int updateFlag;
    public final String appId;
    public final String frameVersion;

    private ManifestInfo(JSONObject manifest) {
        versionName = manifest.optString("NEWEST_VERSION");
        // Any FLAG_ONLINE other than 1, such as 0 or 2, marks the plugin offline.
        online = manifest.optInt("FLAG_ONLINE", 1)==1;
        fullResourceUrl = manifest.optString("NEWEST_ZIPURL");
        incrementalResourceUrl = manifest.optString("INCREASE_ZIPURL");
        fullResourceMd5 = manifest.optString("NEWEST_FULL_ZIPMD5");
        incrementalResourceMd5 = manifest.optString("INCREASE_ZIPMD5");
        updateFlag = manifest.optInt("FLAG_COMPULSIVELYUPDATE", 0);
        appId = manifest.optString("APPID");
        // Read as a long and turned back into text, so 3 gives "3" and a missing key gives "0".
        frameVersion = String.valueOf(manifest.optLong("REQUIREDFRAMEVERSION", 0));
    }

    /**
     * load manifest from json string
     */
    public static ManifestInfo fromJson(String json) throws IOException, JSONException {
        TextDecoder parser = new TextDecoder();
        // The raw text is decoded before parsing; a decode or JSON failure propagates to the
        // caller.
        String deciphered = parser.decode(json);
        JSONObject manifest = new JSONObject(deciphered);
        return new ManifestInfo(manifest);
    }

    public boolean isFrameCompatible() {
        // Plain string equality with no ordering: "3" matches only a VERSION of exactly "3".
        return frameVersion.equals(FrameworkInfo.VERSION);
    }

    public String getFullResourceUrl() {
        return fullResourceUrl;
    }

    public String getFullResourceMd5() {
        return fullResourceMd5;
    }

    public String getIncrementalResourceMd5() {
        return incrementalResourceMd5;
    }

    public String getIncrementalResourceUrl() {
        return incrementalResourceUrl;
    }

    @Override
    public String toString() {
        return "ManifestInfo{" +
                "versionName='" + versionName + '\'' +
                ", fullResourceUrl='" + fullResourceUrl + '\'' +
                ", incrementalResourceUrl='" + incrementalResourceUrl + '\'' +
                ", fullResourceMd5='" + fullResourceMd5 + '\'' +
                ", incrementalResourceMd5='" + incrementalResourceMd5 + '\'' +
                ", updateFlag=" + updateFlag +
                ", appId='" + appId + '\'' +
                ", frameVersion='" + frameVersion + '\'' +
                '}';
    }

    public boolean isForceUpdate() {
        // Only the value 1 counts as forced; any other flag, including the default 0, does not.
        return updateFlag == 1;
    }

    public static ManifestInfo loadFromAssets(Context context, String appid) {
        InputStream stream = null;
        try {
            // Reads <appid>.config from assets. Any I/O or JSON failure is printed and null is
            // returned, and the stream is closed in finally in every case.
            stream = context.getAssets().open(appid + ".config");
            String json = FileUtil.readToString(stream);
            return ManifestInfo.fromJson(json);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            FileUtil.close(stream);
        }

        return null;
    }
}
