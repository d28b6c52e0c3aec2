package com.valvabex.pluginboard.portals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valvabex.common.utils.DeviceInfo;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe2.Callback;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides whether the device and a plugin may use React Native, from a remote list cached in
 * "rnCompat" prefs.
 */
public class RNCompat {
    public static final String VERSION_RN = "0.382";
    public static boolean FILE_OBSERVER_SWITCH = false;
    private static boolean deviceCapable = false;
    private static String supportScenes;
    private static Callback pendingCallback;
    private static String pendingPluginId;

    public static void init(final Context context) {
        // Below Jelly Bean nothing is fetched, so deviceCapable stays false and pending callbacks
        // are never served.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // request device compat
            final SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
            // Cached values from the last run answer queries until the request completes.
            deviceCapable = prefs.getBoolean("key_is_device_capable", false);
            supportScenes = prefs.getString("key_support_scenes", "");

            String versionInPref = prefs.getString("paf_rn_version", null);
            // A new VERSION_RN resets the failure count so earlier crashes do not block the new
            // runtime.
            if (!RNCompat.VERSION_RN.equalsIgnoreCase(versionInPref)) {
                prefs.edit().remove("key_failed_times").putString("paf_rn_version", RNCompat.VERSION_RN).apply();
            }

            Request request = new Request.Builder()
                    .url(buildRequestUrl())
                    .build();

            PluginContextProvider.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    notifyRequestDone(context, false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String content = response.body().string();
                        Log.d("RNCompat", content);
                        Log.d("RNCompat", Build.MODEL);
                        try {
                            JSONObject obj = new JSONObject(content);
                            supportScenes = obj.optString("scenes");
                            prefs.edit()
                                    .putString("key_support_scenes", supportScenes)
                                    .apply();

                            int switchInt = obj.optInt("fileObserver", 0);
                            RNCompat.FILE_OBSERVER_SWITCH = 1 == switchInt;

                            // Check order matters: a closed device wins over any support rule. No
                            // apis list closes the model on every API level.
                            JSONArray closeDevices = obj.optJSONArray("closedDevices");
                            if (closeDevices != null) {
                                int count = closeDevices.length();

                                for (int i = 0; i < count; i++) {
                                    try {
                                        JSONObject closeData = closeDevices.getJSONObject(i);
                                        String model = closeData.getString("model");
                                        JSONArray apis = closeData.optJSONArray("apis");
                                        if (Build.MODEL.equalsIgnoreCase(model)) {
                                            // closed on every api level
                                            if (apis == null || apis.length() == 0) {
                                                notifyRequestDone(context, false);
                                                return;
                                            }
                                            // match api
                                            for (int apiIndex = 0; apiIndex < apis.length(); apiIndex++) {
                                                if (Build.VERSION.SDK_INT == apis.getInt(apiIndex)) {
                                                    notifyRequestDone(context, false);
                                                    return;
                                                }
                                            }
                                        }
                                    } catch (JSONException jex) {
                                        jex.printStackTrace();
                                    }
                                }
                            }

                            JSONArray supportVersions = obj.optJSONArray("supportVersions");
                            if (supportVersions != null) {
                                int supportCount = supportVersions.length();
                                for (int i = 0; i < supportCount; i++) {
                                    // A matching API level enables every model. If nothing
                                    // matches here or in supportDevices, the device is notified
                                    // as not capable.
                                    if (Build.VERSION.SDK_INT == supportVersions.optInt(i)) {
                                        notifyRequestDone(context, true);
                                        return;
                                    }
                                }
                            }

                            JSONArray supports = obj.optJSONArray("supportDevices");
                            if (supports != null) {
                                int supportCount = supports.length();
                                for (int i = 0; i < supportCount; i++) {
                                    JSONObject supportData = supports.optJSONObject(i);
                                    String model = supportData.optString("model", "");
                                    String apis = supportData.optString("apis", "");

                                    if (Build.MODEL.equalsIgnoreCase(model)) {
                                        // A substring match, so apis "21,23" also matches 2 or 3.
                                        if (apis.contains(String.valueOf(Build.VERSION.SDK_INT))) {
                                            notifyRequestDone(context, true);
                                            return;
                                        }
                                    }
                                }
                            }

                            notifyRequestDone(context, false);
                        } catch (Exception e) {
                            notifyRequestDone(context, false);
                            // Closing the body is only done on failure paths; on success the
                            // string() call has consumed it.
                            response.body().close();
                            Log.d("RNCompat", "request graydeploy Exception, code " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        notifyRequestDone(context, false);
                        response.body().close();
                        Log.d("RNCompat", "request graydeploy failed, code " + response.code());
                    }
                }
            });
        }
    }

    /**
     * Stores the result and serves at most one pending query; a later waiter replaces an earlier
     * one.
     */
    private static void notifyRequestDone(Context context, boolean isDeviceCapable) {
        Log.d("RNCompat", "notifyRequestDone isDeviceCapable" + isDeviceCapable + ", listener " + pendingCallback);
        RNCompat.deviceCapable = isDeviceCapable;
        context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_device_capable", isDeviceCapable)
                .apply();
        if (pendingCallback != null) {
            pendingCallback.callback(isReactNativeCapable(context, pendingPluginId));
            pendingCallback = null;
            pendingPluginId = null;
        }
    }

    public static void isReactNativeCapable(Context context, String pluId, Callback<Boolean> listener) {
        // An empty scene list means nothing is known yet, so the answer waits for the request.
        if (TextUtils.isEmpty(supportScenes)) {
            pendingPluginId = pluId;
            pendingCallback = listener;
        } else {
            listener.callback(isReactNativeCapable(context, pluId));
        }
    }

    public static boolean isReactNativeCapable(Context context, String pluId) {
        Log.d("RNCompat", "isReactNativeCapable " + pluId + ", device support " + deviceCapable + ", " + supportScenes);
        // pluId is matched as a substring of the scenes text. Failure counts are reported here but
        // do not block.
        if (deviceCapable && !TextUtils.isEmpty(supportScenes) && supportScenes.contains(pluId)) {
            SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
            int failedTimes = prefs.getInt("key_failed_times", 0);
            if (failedTimes == 1) {
                HashMap<String, String> reportMap = new HashMap<>();
                reportMap.put("rnVer", RNCompat.VERSION_RN);
                reportMap.put("deviceInfo", DeviceInfo.getInfoString(context));
                AnalyticsReporter.report("RNCompat_failed", 0L, 0L, reportMap, "sdk_RN_native");
            }
            Log.d("RNCompat", "failed times " + failedTimes);

            return true;
        }
        return false;
    }

    public static boolean isReactNativeCapable(Context context) {
        if (deviceCapable) {
            SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
            int failedTimes = prefs.getInt("key_failed_times", 0);

            if (failedTimes == 1) {
                HashMap<String, String> reportMap = new HashMap<>();
                reportMap.put("rnVer", RNCompat.VERSION_RN);
                reportMap.put("deviceInfo", DeviceInfo.getInfoString(context));
                AnalyticsReporter.report("RNCompat_failed", 0L, 0L, reportMap, "sdk_RN_native");
            }

            // Two started-but-never-entered runs disable RN; the report fires once, when the count
            // is exactly 1.
            return failedTimes < 2;
        }
        return false;
    }

    public static void recordStartRN(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
        int failedTimes = prefs.getInt("key_failed_times", 0);
        // Counted at start and cleared by recordEnterRN, so the count only grows when a start
        // never reaches the entry point.
        prefs.edit().putInt("key_failed_times", ++failedTimes).apply();
    }

    public static void recordEnterRN(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
        prefs.edit().remove("key_failed_times").apply();
    }

    public static void recordJsError(final Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences("rnCompat", Context.MODE_PRIVATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Stores only the last error day, as yyyyMMdd, for each tag.
        prefs.edit().putString("key_js_error_times" + tag, format.format(new Date()))
                .apply();
    }

    private static String buildRequestUrl() {
        // Example: "0.382" becomes "0382" in the file name.
        String version = RNCompat.VERSION_RN.replace(".", "");

        String url = ConfigManager.getInstance().getAppEnv() == Env.PRD ?
                "https://static.sdk.example/app/android/graydeploy/android_rn_devices_%s.json" :
                "http://test.sdk.example/app/android/graydeploy/android_rn_devices_%s.json";

        return String.format(url, version);
    }
}
