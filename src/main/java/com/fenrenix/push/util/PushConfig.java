package com.fenrenix.push.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.fenrenix.push.service.PushService;
import com.fenrenix.push.service.PushServiceReceiver;
import com.fenrenix.push.stats.PushStatsReporter;
import com.fenrenix.push.stats.TaskRunner;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The SDK's configuration and device state. The app key and the server's base URL come from the
 * manifest meta-data MPUSH_APPKEY and MPUSH_BASE_URL; the setting (system property) smt.push.url
 * overrides the base URL, so a run or test points it at its stand-in server. The crypto settings
 * (MPUSH_AES_*, MPUSH_SIGN_ALGORITHM, MPUSH_DECRYPT_KEY, MPUSH_PUBLIC_KEY) are meta-data too.
 */
public class PushConfig {
    private static final String TAG = "PAPush.PushConfig";
    private static final long SYNC_INTERVAL = 30 * 60 * 1000;
    private static final long DAY = 24 * 60 * 60 * 1000;

    /** Packages whose uninstall is recorded; none are watched here. */
    public static List<String> packageList;

    private static Bundle meta;
    private static final HashMap<String, Integer> noDisturbTime = new HashMap<String, Integer>();
    private static volatile boolean noDisturbEnabled;
    private static volatile boolean ignoreAll;
    private static volatile boolean ignoreBadge;
    private static volatile boolean serviceEnabled = true;
    private static volatile boolean uploadingShownAllowed = true;
    private static volatile boolean syncScheduled;
    private static final AtomicInteger notifyId = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    public static void initConfig(Context context) {
        PushSetup.init(context);
        getMeta(context, "MPUSH_APPKEY");
    }

    /** A manifest meta-data string; with a null context, from the meta-data already read. */
    public static synchronized String getMeta(Context context, String name) {
        if (meta == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                meta = info.metaData != null ? info.metaData : new Bundle();
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG, "no meta-data", e);
            }
        }
        return meta == null ? null : meta.getString(name);
    }

    public static String getAppKey(Context context) {
        String key = getMeta(context, "MPUSH_APPKEY");
        return key == null ? "" : key;
    }

    public static String getBaseUrl(Context context) {
        return System.getProperty("smt.push.url", getMeta(context, "MPUSH_BASE_URL"));
    }

    /** Push runs once the app key is configured. */
    public static boolean isPushAllowed(Context context) {
        return context != null && !EmptyChecker.isEmpty(getAppKey(context));
    }

    /** What is wrong with the app's push setup, or null. */
    public static String getConfigError(Context context) {
        if (EmptyChecker.isEmpty(getBaseUrl(context))) {
            return "MPUSH_BASE_URL is not set";
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getServiceInfo(new ComponentName(context, PushService.class), 0);
            pm.getReceiverInfo(new ComponentName(context, PushServiceReceiver.class), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "PushService and PushServiceReceiver must be declared in the manifest";
        }
        return null;
    }

    public static void showConfigError(Context context, String title, String error) {
        Logger2.error(TAG, title + ": " + error);
    }

    /** Reports the statistics now and every 30 minutes. */
    public static void scheduleSync(final Context context) {
        if (syncScheduled) {
            return;
        }
        syncScheduled = true;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.reportStatistics(context);
                TaskRunner.runDelayed(this, SYNC_INTERVAL);
            }
        });
    }

    /** The device id the server knows this install by, made once and kept. */
    public static synchronized String getDeviceId(Context context) {
        PushSetup.init(context);
        String id = Prefs.get("mpush_dvid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            Prefs.put("mpush_dvid", id);
        }
        return id;
    }

    public static String getPushId(Context context) {
        return getDeviceId(context);
    }

    public static String getA3id(Context context) {
        return Prefs.get("mpush_a3id", "");
    }

    public static String getRom(Context context) {
        return Build.DISPLAY;
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getMac(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's version code, which the SDK tags the device with ("pAV" + it). */
    public static String getDefaultTag(Context context) {
        return String.valueOf(getAppVersionCode(context));
    }

    /** Whether a day has passed since the time stored under key (never stored: yes). */
    public static boolean isFlagSet(String key, Context context) {
        return System.currentTimeMillis() - Prefs.get(key, 0L) >= DAY;
    }

    /** A message of the app's own type, which is not handed on as a pass-through. */
    public static boolean isADRTypeMsg(JSONObject custom) {
        return custom != null && !EmptyChecker.isEmpty(custom.optString("adrType"));
    }

    public static boolean isADRTypeMsg(Map<String, String> data) {
        return data != null && !EmptyChecker.isEmpty(data.get("adrType"));
    }

    /** The Xiaomi channel's id and key; there is no Xiaomi channel here, so they are not kept. */
    public static void setXmPushSetting(String appId, String appKey) {
    }

    public static boolean applyBadgeCount(Context context, int count) {
        return ShortcutBadger.applyCount(context, count);
    }

    public static void setBadge(Context context, int count) {
        if (!ignoreBadge) {
            applyBadgeCount(context, count);
        }
    }

    public static void setIgnoreBadge(boolean ignore) {
        ignoreBadge = ignore;
    }

    public static void setIgnoreAll(boolean ignore) {
        ignoreAll = ignore;
    }

    public static boolean isIgnoreAll() {
        return ignoreAll;
    }

    public static boolean isIgnoreAllPush() {
        return ignoreAll;
    }

    /** Nothing in the SDK reads this flag. */
    public static void setOtherFlag(boolean enable) {
    }

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void setNoDisturbTime(int startHour, int startMin, int endHour, int endMin) {
        synchronized (noDisturbTime) {
            noDisturbTime.put("startHour", startHour);
            noDisturbTime.put("startMin", startMin);
            noDisturbTime.put("endHour", endHour);
            noDisturbTime.put("endMin", endMin);
        }
    }

    public static HashMap<String, Integer> getNoDisturbTimeMap() {
        synchronized (noDisturbTime) {
            return new HashMap<String, Integer>(noDisturbTime);
        }
    }

    public static HashMap<String, Integer> getNoDisturbMap() {
        return getNoDisturbTimeMap();
    }

    public static void setNoDisturbEnabled(Context context, boolean enabled) {
        noDisturbEnabled = enabled;
    }

    public static boolean isNoDisturbEnabled() {
        return noDisturbEnabled;
    }

    /** Inside the no-disturb time (which may run past midnight) while no-disturb is on. */
    public static boolean isQuietHours() {
        HashMap<String, Integer> time = getNoDisturbTimeMap();
        if (!noDisturbEnabled || time.size() < 4) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = time.get("startHour") * 60 + time.get("startMin");
        int end = time.get("endHour") * 60 + time.get("endMin");
        return start <= end ? minute >= start && minute < end : minute >= start || minute < end;
    }

    /** Whether bit of flags is set. */
    public static boolean checkFlag(int flags, int bit) {
        return (flags >> bit & 1) == 1;
    }

    public static String padLeft(int length, String value, String pad) {
        StringBuilder sb = new StringBuilder(value);
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    public static int nextNotifyId() {
        return notifyId.incrementAndGet();
    }

    /** The button texts of each notification category, as the server sent them at bind. */
    public static HashMap<String, ArrayList<String>> getCategoryActions(Context context) {
        HashMap<String, ArrayList<String>> actions = new HashMap<String, ArrayList<String>>();
        String stored = PushSetup.get("mpush_category");
        if (EmptyChecker.isEmpty(stored)) {
            return actions;
        }
        try {
            JSONObject json = new JSONObject(stored);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String category = keys.next();
                JSONArray texts = json.getJSONArray(category);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < texts.length(); i++) {
                    list.add(texts.getString(i));
                }
                actions.put(category, list);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "bad categories " + stored);
        }
        return actions;
    }

    /** A JSON object's values as strings; empty for text that is not a JSON object. */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "not a JSON object: " + json);
        }
        return map;
    }

    public static byte[] digestBytes(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
    }

    public static boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public static void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
    }

    /** Clicks are not handled while push is switched off. */
    public static boolean isClickDisabled() {
        return !serviceEnabled;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The package that hosts the push connection on this device: this one. */
    public static String getActivePackage(Context context) {
        return context.getPackageName();
    }

    public static void setUploadingShown(boolean allowed) {
        uploadingShownAllowed = allowed;
    }

    public static boolean canUploadShown() {
        return uploadingShownAllowed;
    }
}
