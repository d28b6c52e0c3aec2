/*
 * Holds process-wide plugin context in one eagerly created instance. It keeps the Application, a
 * synchronized key-value map that init seeds once with device info, device id and app info, and an
 * OkHttpClient built lazily and held behind a soft reference. The map keys are random numeric
 * strings made at class load, so entries can only be reached through these constants, and the key
 * values differ from one process to the next.
 */
package com.valvabex.pluginboard.portals;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valvabex.common.utils.DeviceIdUtil;
import com.valvabex.common.utils.DeviceInfo;
import com.valvabex.pluginboard.HttpHelper;
import com.valvabex.spileboard.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class PluginContextProvider {

  private Application app;

  /**
   * Has to stay above the KEY constants: static fields initialize in text order, and each key
   * calls random.nextLong().
   */
  private static Random random = new Random(System.currentTimeMillis());

  /**
   * Guarded by the synchronized put and get; keys are the random constants below.
   */
  private Map<String, Object> values = new HashMap<>();

  private boolean initialized = false;

  private SoftReference<OkHttpClient> okHttpClientRef;

  public static final String KEY_DEVICE_INFO = String.valueOf(random.nextLong());
  public static final String KEY_DEVICE_ID = String.valueOf(random.nextLong());
  public static final String KEY_APP_INFO = String.valueOf(random.nextLong());
  public static final String KEY_4 = String.valueOf(random.nextLong());
  public static final String KEY_5 = String.valueOf(random.nextLong());
  public static final String KEY_6 = String.valueOf(random.nextLong());
  public static final String KEY_7 = String.valueOf(random.nextLong());
  public static final String KEY_8 = String.valueOf(random.nextLong());
  public static final String KEY_9 = String.valueOf(random.nextLong());
  public static final String KEY_BRIDGE = String.valueOf(random.nextLong());
  public static final String KEY_MERCHANT_NO = String.valueOf(random.nextLong());
  public static final String KEY_MERCHANT_APP_ID = String.valueOf(random.nextLong());
  public static final String SUPPORT_ROOT = String.valueOf(random.nextLong());
  public static final String CORDOVA_ROOT = String.valueOf(random.nextLong());
  /**
   * Same string as CORDOVA_ROOT, so both names address one map entry.
   */
  public static final String CORDOVA_ROOT_DIR = CORDOVA_ROOT;
  public static final String REACT_ROOT_DIR = String.valueOf(random.nextLong());

  private PluginContextProvider() {
  }

  private static PluginContextProvider INSTANCE = new PluginContextProvider();

  public static PluginContextProvider getInstance() {
    return INSTANCE;
  }

  /**
   * app is replaced on every call, but the map is seeded only on the first call; a later call with
   * another Application leaves the device and app info from the first one.
   */
  public void init(Application app) {
    this.app = app;
    if (!initialized) {
      initialized = true;
      put(KEY_DEVICE_INFO, DeviceInfo.getDeviceInfo(app));
      put(KEY_DEVICE_ID, com.valvabex.common.utils.DeviceIdUtil.getDeviceId(app));
      put(KEY_APP_INFO, buildAppInfo(app));
    }
  }

  /**
   * Returns as many fields as were added before any failure. merchantAppVer falls back to "NULL"
   * when the package lookup fails. isYQB is "1" only when the package name equals the fixed name
   * ignoring case.
   */
  private JSONObject buildAppInfo(Context ctx) {
    JSONObject appme = new JSONObject();
    try {
      String merchantAppVer = "NULL";
      try {
        merchantAppVer = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      appme.put("merchantAppVer", merchantAppVer);
      appme.put("deviceId", DeviceIdUtil.getDeviceId(ctx));
      appme.put("sdkVersion", ctx.getResources().getString(R.string.paf_build_sdkverson));
      appme.put("isYQB", ctx.getPackageName().equalsIgnoreCase("com.paic.zhifu.wallet.activity") ? "1" : "0");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appme;
  }

  /**
   * Returns this so calls can be chained; a later put with the same key overwrites the earlier
   * value.
   */
  public synchronized PluginContextProvider put(String key, Object obj) {
    values.put(key, obj);
    return this;
  }

  public synchronized Object get(String key) {
    return values.get(key);
  }

  /**
   * The soft reference lets the collector reclaim the client under memory pressure; the next call
   * then builds a new one from HttpHelper and wraps it again. Being synchronized, callers that
   * race here get the same instance.
   */
  public synchronized OkHttpClient getOkHttpClient() {
    if (okHttpClientRef != null) {
      OkHttpClient okHttpClient = okHttpClientRef.get();
      if (okHttpClient != null) {
        return okHttpClient;
      }
    }
    OkHttpClient client = HttpHelper.getHttpClient();
    okHttpClientRef = new SoftReference<>(client);
    return client;
  }

  public synchronized Application getApplication() {
    return app;
  }

}
