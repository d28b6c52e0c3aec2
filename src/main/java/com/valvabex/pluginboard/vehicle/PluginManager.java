/*
 * Native side of a hybrid plugin container. Pages running in a Cordova-style activity call its
 * methods to read configuration and login data, open other plugins, browsers and WebView dialogs,
 * show pickers, toasts and loading indicators, set cookies and hand a result back to the host.
 * Results for the page go back as JavaScript text built from a callback name plus an argument and
 * run through the activity. Results for the host go through the stored plugin callback, which
 * finishWithResult clears after one use. Most UI work is posted to the UI thread, so methods
 * return at once, usually with "" or null. The loading methods share pendingItems, progressDialog
 * and batchRunnable to step through a queue of timed items.
 */
package com.valvabex.pluginboard.vehicle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.crypto.CredentialEncryptor;
import com.valvabex.crypto.XorCodec;
import com.valvabex.common.config.JsDialogConfig;
import com.valvabex.common.config.TimedItem;
import com.valvabex.common.utils.DeviceIdUtil;
import com.valvabex.common.utils.DeviceInfo;
import com.valvabex.common.utils.LocationHelper;
import com.valvabex.common.utils.StringHolder;
import com.valvabex.common.utils.ToastUtil;
import com.valvabex.common.widget.ActionDialog;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe.view.LoadingDialog2;
import com.valvabex.hybridframe2.Callback;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.pluginboard.bridge.PluginBridge;
import com.valvabex.pluginboard.portals.CKPluginCallback;
import com.valvabex.pluginboard.portals.LaunchDelegate;
import com.valvabex.pluginboard.portals.PluginContextProvider;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.pluginboard.portals.ResultCallback;
import com.valvabex.pluginboard.tools.DesEncrypter;
import com.valvabex.pluginboard.vehicle.brower.BrowserView;
import com.valvabex.pluginboard.vehicle.brower.UrlInterceptor;
import com.valvabex.pluginboard.bwm.BrowserWindowManager;
import com.valvabex.pluginboard.view.ActionSheet;
import com.valvabex.pluginboard.view.OptionPicker;
import com.valvabex.hybridframe.bridge.PluginViewController;
import com.valvabex.spileboard.R;
import com.braratra.dialog.WebViewDialog;
import com.braratra.dialog.WebViewDialog.DialogConfig2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the WebViewDialog close callback and the ActionDialog callback, so dialogs it
 * creates report button presses, cancels and back presses back into this instance.
 */
public class PluginManager implements WebViewDialog.CloseCallback, ActionDialog.ActionDialogCallback {
    /**
     * Activity given at construction. finishWithResult and returnResult use it to choose the
     * thread for the host callback: if it is null the callback runs on the caller's thread,
     * otherwise it is posted to its UI thread.
     */
    private Activity activity;
    private String pluginId;
    private String appId;
    private String configJson;
    private String loginInfo;
    private String extraData;
    /**
     * Host callback for the final result. finishWithResult sets it to null after the first
     * delivery, so the host hears at most one result through that path.
     */
    private Portals.PAFPluginCallback pluginCallback;
    private LaunchDelegate pluginPortal;
    /**
     * Only read by reload, which passes it on when the plugin is restarted.
     */
    private final boolean allowBack;
    /**
     * Dialog driven by the batch queue. It is created lazily in startBatch and set back to null
     * when dismissed, so the next batch builds a fresh one.
     */
    private LoadingDialog2 progressDialog;
    /**
     * Separate dialog used only by loadingWithCustomDialog. It is kept after hiding and reused on
     * the next show.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Queue consumed from the front by batchRunnable. The "show" and "batch_show" cases of loading
     * replace it with a new list each time.
     */
    private ArrayList<TimedItem> pendingItems;
    /**
     * Time and URL of the last accepted openPlugin call, used to drop quick repeats of the same
     * target.
     */
    private long lastCallTime;
    private String lastUrl;
    /**
     * Created in the constructor without an explicit Looper, so it is bound to the constructing
     * thread's Looper. That thread must have one, such as the main thread.
     */
    private Handler mainHandler;
    /**
     * Every URL passed to setCookie is appended here; duplicates are kept.
     */
    private List<String> cookieDomains = new ArrayList<>();
    /**
     * The ActionDialog most recently built by handleNotification. The listeners and onCancelled
     * dismiss whatever this field holds when they run.
     */
    ActionDialog dialog;
    String notificationType;
    /**
     * Each run takes the head item, shows progressDialog, schedules itself again after that item's
     * delay in ms, then drops the item. With delays 0, 2000 and 3000, the runs happen at 0, 0,
     * 2000 and 5000 ms. The last run finds the queue empty and stops. progressDialog is non-null
     * whenever this runs, because startBatch creates it before posting and hideProgress removes
     * pending runs before clearing it.
     */
    private Runnable batchRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingItems != null && pendingItems.size() > 0) {
                TimedItem item = pendingItems.get(0);
                progressDialog.show();
                mainHandler.postDelayed(batchRunnable, item.delay);
                pendingItems.remove(0);
            }
        }
    };

    /**
     * Only stores its arguments. The Handler created here fixes which thread runs batchRunnable
     * and the waitThenExecute timers.
     */
    public PluginManager(Activity activity, String pluginId, String appId, String configJson, String loginInfo, String extraData, Portals.PAFPluginCallback pluginCallback, boolean allowBack, LaunchDelegate pluginPortal) {
        this.activity = activity;
        this.pluginId = pluginId;
        this.appId = appId;
        this.configJson = configJson;
        this.loginInfo = loginInfo;
        this.extraData = extraData;
        this.pluginCallback = pluginCallback;
        this.pluginPortal = pluginPortal;
        this.allowBack = allowBack;
        mainHandler = new Handler();
    }
    /**
     * Returns "{}" when no location is available or the lookup throws. Otherwise it returns the
     * two array entries as "latitude" and "longitude".
     */
    public String getLocationJson(final LightCordovaActivity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] latlon = LocationHelper.getLocation(activity,null);
            if (latlon != null) {
                jsonObject.put("latitude", latlon[0]);
                jsonObject.put("longitude", latlon[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }
    /**
     * The view is built and shown later on the UI thread, so "" is returned before it exists. The
     * activity must be a PafHybridframeActivity, because the view is handed to its showCustomView.
     */
    public String openBrowser (final Activity activity, final String url, final UrlInterceptor interceptor, final String title, final String header) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowserView view = new BrowserView(activity, url, interceptor, title, header);
                ((PafHybridframeActivity) activity).showCustomView(view);
            }
        });

        return "";
    }
    /**
     * The window manager is created and shown on the UI thread. Unlike openBrowser, this returns
     * null.
     */
    public String showBwmDialog (final Activity activity, final String message, final int width, final int height) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new BrowserWindowManager(activity).show(message, width, height);

            }
        });
        return null;
    }
    /**
     * Reads from the cache held by the VehicleManager singleton, so values are shared with every
     * other manager using that singleton.
     */
    public String getParam(String params) {
        return VehicleManager.getInstance().getCacheValue(params);
    }

    public String putParam(String key, String value) {
        VehicleManager.getInstance().putCacheValue(key, value);
        return "";
    }

    /**
     * Reads the private "spileBoard" preferences file. A missing key gives "".
     */
    public String getSharedPref(Context context, String params) {
        SharedPreferences p = context.getSharedPreferences("spileBoard", Context.MODE_PRIVATE);
        return p.getString(params, "");
    }
    
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getSharedPref already sees the new value.
     */
    public String putSharedPref(Context context, String key, String params) {
        SharedPreferences p = context.getSharedPreferences("spileBoard", Context.MODE_PRIVATE);
        p.edit().putString(key, params).apply();
        return "";
    }
    
    /**
     * Delegates to the launch delegate, supplying this manager's pluginId and loginInfo.
     */
    public String queryPayInfo(LightCordovaActivity activity, boolean flag) {
        return pluginPortal.fetchPluginInfo(activity, pluginId, loginInfo, flag);
    }
    
    /**
     * True only when loginInfo is JSON whose "canChangeUser" equals "01", ignoring case. For
     * example, {"canChangeUser":"01"} gives true. A missing key defaults to "00", and empty or
     * invalid JSON gives false.
     */
    private boolean canChangeUser(String loginInfo) {
        if(TextUtils.isEmpty(loginInfo)) return false;
        boolean canChangeUser = false;
        try {
            JSONObject loginJson = new JSONObject(loginInfo);
            canChangeUser = "01".equalsIgnoreCase(loginJson.optString("canChangeUser", "00"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return canChangeUser;
    }
    
    /**
     * True only when the JSON has rCode 1000. optInt also accepts the string "1000". A missing key
     * reads as 0, and empty or invalid input gives false.
     */
    private boolean isRCodeSuccess(String isLoginStr) {
        if(TextUtils.isEmpty(isLoginStr)) return false;
        boolean isSuccess = false;
        try {
            JSONObject isLoginJson = new JSONObject(isLoginStr);
            isSuccess = isLoginJson.optInt("rCode") == 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
    
    /**
     * Builds {"rCode":"-999","targetUrl":url}, with rCode as a string. It then goes through
     * finishWithResult, which delivers it to the host and finishes the activity.
     */
    private void handleTokenInvalid(LightCordovaActivity activity, String url) {
        JSONObject result = new JSONObject();
        try {
            result.put("rCode", "-999");
            result.put("targetUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("VehicleManager", "Token未通过验证，请去登录");
        finishWithResult(activity, result.toString());
    }
    
    
    /**
     * Returns "1" when the fixed wallet package is found. Returns "0" when getPackageInfo throws,
     * including for a package that is not installed.
     */
    public String checkWalletInstalled(LightCordovaActivity activity) {
        PackageManager pm = activity.getPackageManager();
        String res = "0";
        
        try {
            pm.getPackageInfo("com.paic.zhifu.wallet.activity", PackageManager.GET_ACTIVITIES);
            res = "1";
        } catch (Exception e) {
            
        }
        return res;
    }
    
    /**
     * Returns "1" only when the package manager yields a launch intent for that package and it has
     * been started. Otherwise returns "0".
     */
    public String launchWallet(Context context) {
        String res = "0";
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.paic.zhifu.wallet.activity");
        if (intent != null) {
            context.startActivity(intent);
            res = "1";
        }
        
        return res;
    }
    
    public String getConfigJson() {
        return configJson;
    }

    /**
     * Returns whatever VehicleManager.getPluginNames() returns.
     */
    public String getSessionId() {
        return VehicleManager.getInstance().getPluginNames();
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * The page gets its result through callbackFn, which is called with the raw result text as its
     * argument, so the result must be a valid JavaScript expression such as JSON. keepAlive
     * switches the activity's keep-alive on only for the value 1.
     */
    public String openPlugin(final Activity activity, final String url, final String params, final String extra, final String callbackFn, final int keepAlive) {
        long now = System.currentTimeMillis();
        // ignore repeated calls for the same target within 500 ms
        if (url.equals(lastUrl) && now - lastCallTime < 500L) {
            return "";
        }
        // Only accepted calls update this pair, so ignored calls do not extend the window. URL A
        // at 1000 ms is accepted. A at 1300 ms is dropped (300 < 500). A at 1600 ms is accepted
        // (600 ≥ 500). A different URL is always accepted.
        lastUrl = url;
        lastCallTime = now;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof LightCordovaActivity) {
                    ((LightCordovaActivity) activity).setKeepAlive(keepAlive == 1);
                }
                // The callback assumes the activity is a PafHybridframeActivity and runs the
                // script immediately through executeJavascriptNow.
                pluginPortal.startPluginByApp(activity, url, appId, configJson, params, extra, new Portals.PAFPluginCallback() {
                    @Override
                    public void onPluginCallback(String result) {
                        ((PafHybridframeActivity) activity).executeJavascriptNow(callbackFn + "(" + result + ")");
                    }
                });
            }
        });
        return "";
    }

    /**
     * Starts the plugin synchronously on the calling thread. It has no repeat filter and hands the
     * result to the given callback instead of to JavaScript.
     */
    public String startPlugin(Activity activity, String url, String params, String extra, Portals.PAFPluginCallback callback) {
        pluginPortal.startPluginByApp(activity, url, appId, configJson, params, extra, callback);
        return "";
    }

    /**
     * Both merchant getters read static fields of ConfigManager, not per-instance state.
     */
    public String getMerchantNo() {
        return ConfigManager.merchantNo;
    }
    
    public String getMerchantAppId() {
        return ConfigManager.merchantAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String processData (String origData) {
        return pluginPortal.signData(origData);
    }

    /**
     * Ignores every argument and returns null.
     */
    public String noOp (Activity activity, com.valvabex.pluginboard.vehicle.PluginBridge bridge, String origData) {
        return null;
    }

    /**
     * The device identifier is the DES key, so the output depends on the device it was produced
     * on.
     */
    public String encryptWithDeviceId(Activity activity, String origData) {
        String key = DeviceIdUtil.getDeviceId(activity);
        return DesEncrypter.encrypt(origData, key);
    }

    public String getDeviceId(Activity activity) {
        return DeviceIdUtil.getDeviceId(activity);
    }

    public String initDevice(Activity activity) {
        EmptyHooks.initPlugin(activity);
        return "";
    }

    /**
     * Runs on the UI thread and adds the merchant app id, the "mid" from configJson and this
     * pluginId to the caller's arguments.
     */
    public String startVehicleModule(final Activity activity, final String url2activity, final String scheme, final String actionName, final String params, final String rightsCode, final String onCloseFn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VehicleStarter.start(activity, url2activity, scheme, actionName, params, getMerchantAppId(), rightsCode, getMid(), pluginId, onCloseFn);
            }
        });
        return "";
    }

    /**
     * Gives "" when configJson is not valid JSON or has no "mid", since optString returns "" for a
     * missing key.
     */
    private String getMid() {
        String mid = "";
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            mid = jsonObject.optString("mid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mid;
    }

    public String queryBridge(String appId) {
        return PluginBridge.getServerUrl(appId);
    }

    /**
     * The page only learns success or failure. Success calls callbackName(1) and failure calls
     * callbackName(0), whatever the result object or error holds.
     */
    public void invokeWithResult(final LightCordovaActivity activity, final String callbackNo, String params, String p, final String callbackName) {
        PluginBridge.openPluginWithEnv(activity, ConfigManager.getInstance().getAppEnv(), params, p, new ResultCallback() {

            @Override
            public void success(Object obj) {
                handleResult((String)obj);
            }

            public void handleResult(String result) {
                String js = "javascript:" + callbackName + "(1)";
                activity.executeJavascript(js);
            }

            @Override
            public void failure(int errorCode, String msg) {
                String js = "javascript:" + callbackName + "(" + 0 + ")";
                activity.executeJavascript(js);
            }
        });
    }

    /**
     * Success passes the result string, and failure passes the error message, straight in as the
     * callback's argument text.
     */
    public void invokeWithFullResult (final LightCordovaActivity activity, String appId, String q, String params, String p, String i, String g, String h, String formId, String custom, final String callbackName) {
        PluginBridge.startPluginActivity(activity, appId, pluginId, q, params, p, i, g, h, formId, custom, new ResultCallback() {

            @Override
            public void success(Object obj) {
                handleResult((String)obj);
            }

            public void handleResult(String result) {
                String js = "javascript:" + callbackName + "(" + result + ")";
                activity.executeJavascript(js);
            }

            @Override
            public void failure(int errorCode, String msg) {
                String js = "javascript:" + callbackName + "(" + msg + ")";
                activity.executeJavascript(js);
            }
        });
    }

    /**
     * Fires the document event "openWebview_cancel" so the page can react to the WebView dialog
     * being closed.
     */
    @Override
    public void onCloseRequested(PafHybridframeActivity activity) {
        String js = "javascript:cordova.fireDocumentEvent('openWebview_cancel');";
        activity.executeJavascript(js);
    }

    @Override
    public void onDismissed(JsDialogConfig config) {

    }

    /**
     * Uses the negative callback by default. It switches to the positive one only when both
     * positiveCallback and extra are non-empty. For example, positive "ok" with extra "x" runs
     * "ok", and positive "ok" with empty extra runs the negative callback. It then dismisses the
     * current dialog.
     */
    @Override
    public void onCancelled(JsDialogConfig config, Activity activity) {
        String negativeCallback = config.negativeCallback;
        if (!TextUtils.isEmpty(config.positiveCallback)) {
            if (!TextUtils.isEmpty(config.extra)) {
                negativeCallback = config.positiveCallback;
            }
        }

        executeJs(negativeCallback, activity);

        dialog.dismiss();
    }

    /**
     * The returned listener runs the callback first and then dismisses the current ActionDialog.
     * The negative listener below does the same with its own callback.
     */
    @Override
    public View.OnClickListener createPositiveListener(final String callbackName, final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeJs(callbackName, activity);

                dialog.dismiss();
            }
        };
    }

    @Override
    public View.OnClickListener createNegativeListener(final String callbackName, final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeJs(callbackName, activity);
                dialog.dismiss();
            }
        };
    }

    /**
     * Runs the given script but does not dismiss the dialog, unlike the button listeners.
     */
    @Override
    public void onBackPressed2 (String optString1, Activity activity) {
        executeJs(optString1, activity);
    }

    /**
     * Uses the per-plugin dialog from PluginViewController, not progressDialog, so hideProgress
     * does not close it.
     */
    public void showProgress() {
        LoadingDialog2 dialog = PluginViewController.getOrCreateInstance(activity, pluginId);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Pending batch steps are removed before dismissing, so no queued run can call show on
     * progressDialog after it is set to null here.
     */
    private void hideProgress() {
        mainHandler.removeCallbacks(batchRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * "success" and "fail" take the same path: stop the batch indicator, pass config.content to
     * the host callback, then exit the activity if it is a LightCordovaActivity. Unlike
     * finishWithResult, the callback reference is kept. Any other type builds an ActionDialog on
     * the UI thread, bound to this instance, so its buttons come back through the listeners above.
     */
    public String handleNotification(final Activity activity, String input) {

        LogUtil.e("pafsdk", "notification:" + input);

        final JsDialogConfig config = new JsDialogConfig(input);

        if ("success".equals(config.type)) {
            hideProgress();
            pluginCallback.onPluginCallback(config.content);
            //关闭插件
            if (activity instanceof LightCordovaActivity) {
                ((LightCordovaActivity) activity).exitApp(false);
            }
            return null;
        } else if ("fail".equals(config.type)) {
            hideProgress();
            pluginCallback.onPluginCallback(config.content);
            if (activity instanceof LightCordovaActivity) {
                ((LightCordovaActivity) activity).exitApp(false);
            }
            return null;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new ActionDialog(activity, R.style.paf_dialog);
                notificationType = config.type;
                dialog.bind(config, PluginManager.this, activity);
            }
        });

        return null;
    }


    /**
     * All four values must be non-empty, or "" is returned. A value equal to the text "null"
     * passes that check but is then encrypted as an empty string. Any Exception or Error thrown
     * while encrypting also yields "".
     */
    public String encryptParams(String merchantNo, String merchantAppId, String plugId, String tt) {
        String params = "";
        try {
            if (!TextUtils.isEmpty(merchantNo) && !TextUtils.isEmpty(merchantAppId) && !TextUtils.isEmpty(plugId) && !TextUtils.isEmpty(tt)) {
                if (merchantNo.equals("null")) merchantNo = "";
                if (merchantAppId.equals("null")) merchantAppId = "";
                if (plugId.equals("null")) plugId = "";
                if (tt.equals("null")) tt = "";

                params = CredentialEncryptor.encrypt(merchantNo, merchantAppId, plugId, tt);

            }

        } catch (Exception e) {
            // encryption failure yields an empty result
        } catch (Error error) {
            // encryption failure yields an empty result
        }

        return params;
    }

    /**
     * When options is not valid JSON, null options are passed on. The temporary WebView id is
     * always "".
     */
    @SuppressLint("SetJavaScriptEnabled")
    public String loadUrl(final Activity activity, final String url, final String header, final String title, final String control, final boolean showBack, final String options, boolean reload) {
        JSONObject json = null;
        try {
            json = new JSONObject(options);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return loadUrlWithOptions(activity, url, header, title, control, showBack, json, "", reload);

    }

    /**
     * Returns null at once. The dialog is built on the UI thread. Loading it marks the activity
     * suspended, and dismissing it marks the activity resumed again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public String loadUrlWithOptions(final Activity activity, final String url, final String header, final String title, final String control, final boolean showBack, final JSONObject options, final String tempWebViewId, final boolean reload) {
        LogUtil.e("pafsdk", "load: url:" + url + ", title:" + title);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DialogConfig2 emptyConfig2 = new DialogConfig2("");

                // An empty control string falls back to a config built from "".
                DialogConfig2 config2 = TextUtils.isEmpty(control) ? emptyConfig2 : new DialogConfig2(control);

                // -1 is kept for both sizes unless the layout is "areaFrame". In that case the
                // pane size of the PafHybridframeActivity is used.
                int screenWidth = -1, screenHeight = -1;
                if ("areaFrame".equals(config2.screenLayout)) {
                    screenWidth = ((PafHybridframeActivity) activity).paneWidth;
                    screenHeight = ((PafHybridframeActivity) activity).paneHeight;
                }

                WebViewDialog dialog = new WebViewDialog(activity, PluginManager.this, config2, screenWidth, screenHeight, showBack, options, title, reload);

                //加载header
                HashMap<String, String> headerMap = null;

                // Header JSON such as {"token":"t"} becomes a map of its keys to string values.
                // The map is assigned only after every key is read, so a parse failure leaves
                // headerMap null and never half-filled.
                if (!TextUtils.isEmpty(header)) {

                    try {
                        HashMap<String, String> parsedHeaders = new HashMap<String, String>();
                        JSONObject headerJson = new JSONObject(header);
                        Iterator<String> keys = headerJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = headerJson.optString(key);
                            LogUtil.e("pafsdk", "key:" + key);
                            parsedHeaders.put(key, value);
                        }
                        headerMap = parsedHeaders;
                    } catch (JSONException e) {
                        // malformed header JSON: load without extra headers
                    }
                }

                // The dismiss listener is attached before the dialog is shown, so a dismissal can
                // never happen before the listener exists.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (activity instanceof LightCordovaActivity) {
                            ((LightCordovaActivity) activity).markResumed();
                        }

                    }
                });
                dialog.loadUrlAndShow(url, headerMap, tempWebViewId);
                if (activity instanceof LightCordovaActivity) {
                    ((LightCordovaActivity) activity).markSuspended();
                }
            }
        });
        return null;
    }

    /**
     * Returns the activity's package name.
     */
    public String isShowFullScreen(Activity activity) {
        return activity.getPackageName();
    }

    public String setCookie(String json, Activity activity) {
        LogUtil.log("cookie", "setCookie request");
        CookieManager cookieManager = CookieManager.getInstance();

        try {
            JSONObject jsonObj = new JSONObject(json);
            String domain = jsonObj.getString("cookieDomain");
            String path = jsonObj.getString("cookiePath");
            String name = jsonObj.getString("cookieName");
            String value = jsonObj.getString("cookieValue");
            String url = domain + path;
            String cookie = name + "=" + "\"" + value + "\"";
            cookieDomains.add(url);
            // The last URL is also written to the static StringHolder.value, so the most recent
            // call wins across all managers.
            StringHolder.value = url;
            cookieManager.setCookie(url, cookie);
            LogUtil.log("cookie", "setCookie : " + url + ", " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CookieSyncManager.getInstance().sync();
        return null;
    }

    /**
     * Forwards the event to the VehicleManager singleton together with this manager's config JSON.
     */
    public String bridge(Activity activity, String functionName, String context) {
        VehicleManager.getInstance().dispatchEvent(activity, functionName, context, getConfigJson());
        return null;
    }

    /**
     * Expects [message, seconds, jsFunction]. For example, ["Wait", 3, "done"] shows "Wait" for
     * 3000 ms and then runs done. A missing second entry reads as 0, so the function runs at once.
     */
    public void waitThenExecute(final Activity activity, final JSONArray jsonArray) {
        if (jsonArray == null) {
            Log.e(PluginManager.class.getSimpleName(), "jsonArray is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = jsonArray.optString(0);
                long time = jsonArray.optLong(1) * 1000;
                final String jsFunction = jsonArray.optString(2);

                Log.e("TAG", "Wait : " + message + ", " + time + ", " + jsFunction);

                // This loading dialog is from the common widget package, a different class from
                // the LoadingDialog2 used for the fields.
                final com.valvabex.common.widget.LoadingDialog2 loadingDialog = new com.valvabex.common.widget.LoadingDialog2(activity);
                loadingDialog.showLoading(message, false, false);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismissLoading();
                        executeJs(jsFunction, activity);
                    }
                }, time);
            }
        });

    }

    /**
     * Scripts are run only when non-empty and only on a LightCordovaActivity. Anything else is
     * dropped after logging.
     */
    private void executeJs(String js, Activity activity) {
        Log.d(getClass().getName(), "executeJs");
        Log.d(getClass().getName(), "js is right" + (!TextUtils.isEmpty(js)));
        Log.d(getClass().getName(), "isLightCordovaActivity" + (activity instanceof LightCordovaActivity));
        if (!TextUtils.isEmpty(js) && activity instanceof LightCordovaActivity) {
            ((LightCordovaActivity) activity).executeJavascriptNow(js);
        }
    }

    /**
     * Restarts the plugin through VehicleManager with the stored activity and state, taking the
     * plugin id from info.
     */
    public void reload(Context context, boolean freshInstallation, PluginInfo info) {
        VehicleManager.getInstance().repairAndStart(activity, info.pluginId, appId, configJson, loginInfo, extraData, pluginCallback, freshInstallation,
                allowBack);
    }
    
    /**
     * The token is checked only when loginInfo allows changing user. In that case any result
     * without rCode 1000 finishes the activity through handleTokenInvalid, while the raw result is
     * still returned to the caller. For example, {"rCode":1000} is returned with nothing else
     * happening.
     */
    public String queryAndCheck(LightCordovaActivity activity, String json, boolean flag, String url) {

        String result = pluginPortal.launchWithResult(activity, json, pluginId, loginInfo, getConfigJson(), flag);
        if (canChangeUser(loginInfo)) {
            if (!isRCodeSuccess(result)) {
                handleTokenInvalid(activity, url);
                return result;
            }
        }
        return result;
    }

    /**
     * Clearing the callback makes later calls deliver nothing. They still finish the activity
     * passed in, which may differ from the stored one. Both posts go to the main Looper in order,
     * so when called off the main thread, the callback runs before finish.
     */
    public String finishWithResult(final Activity activity, final String result) {
        if(this.activity == null) {
            if (pluginCallback != null) {
                pluginCallback.onPluginCallback(result);
                pluginCallback = null;
            }
        }else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pluginCallback != null) {
                        pluginCallback.onPluginCallback(result);
                        pluginCallback = null;
                    }
                }
            });
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) activity.finish();
            }
        });

        return null;
    }

    /**
     * Like finishWithResult, but it keeps the callback, so it can deliver many results, and it
     * never finishes the activity.
     */
    public String returnResult(Activity activity, final String result) {
        if(this.activity == null) {
            if(pluginCallback != null) pluginCallback.onPluginCallback(result);
        }else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pluginCallback != null) pluginCallback.onPluginCallback(result);
                }
            });
        }

        return null;
    }
    
    /**
     * Collects version and identity fields into one JSON string. merchantAppVer is "NULL" when the
     * host package cannot be found. isYQB is "1" only when the host package equals the fixed
     * wallet package name, ignoring case. uniqueID comes from PluginContextProvider under the key
     * FrameworkInfo builds from info.pluginId.
     */
    public String buildSdkInfo(Context context, PluginInfo info) {
        JSONObject p = new JSONObject();
        try {
            String versionName = "NULL";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            p.put("merchantAppVer", versionName);
            p.put("packagePlatformPluginId", pluginId);
            p.put("packagePlatformPluginVer", info.version);
            p.put("deviceId", DeviceIdUtil.getDeviceId(context));
            p.put("frameworkId", info.pluginId);
            p.put("frameworkVer", info.frameVersion);
            p.put("sdkVersion", context.getResources().getString(R.string.paf_build_sdkverson));
            p.put("isYQB", context.getPackageName().equalsIgnoreCase("com.paic.zhifu.wallet.activity") ? "1" : "0");
            String uniqueID = (String) PluginContextProvider.getInstance().get(FrameworkInfo.makeUniqueId(info.pluginId));
            p.put("uniqueID", uniqueID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return p.toString();
    }

    /**
     * Adds the merchant fields to the device info object. plugId and plugComId both carry this
     * pluginId.
     */
    public String buildMerchantInfo (Context context) {
        JSONObject o = DeviceInfo.getDeviceInfo(context);

        try {
            o.put("plugMerNo", getMerchantNo());
            o.put("plugMerAppId", getMerchantAppId());
            o.put("plugId", pluginId);
            o.put("plugComId", pluginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return o.toString();
    }

    /**
     * Shows a toast. A duration above 1 gives the long length (1), and anything else gives the
     * short length (0). For example, "2" is long, while "1", empty or "abc" is short.
     */
    public String showSelector(final Activity activity, final String message, String durationStr) {
        boolean isLong = false;
        if (!TextUtils.isEmpty(durationStr)) {
            try {
                int duration = Integer.parseInt(durationStr);
                if (duration > 1) {
                    isLong = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final boolean finalIsLong = isLong;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, message, finalIsLong ? 1 : 0);
            }
        });

        return null;
    }

    /**
     * Reads {"title","selectString","content":[...],"defaultSelect"}. A missing title gets a
     * default text. If the JSON is malformed, the picker shows an empty list with selection 0 and
     * a null title, since selected is assigned only after the list is filled.
     */
    public String showOptionPicker(final PafHybridframeActivity activity, final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OptionPicker picker = new OptionPicker(activity);
                List<String> list = new ArrayList<>();
                int selected = 0;
                String selectFn = null;
                String title = null;
                try {
                    JSONObject json = new JSONObject(content);
                    title = json.optString("title", "选择银行卡类别");
                    selectFn = json.optString("selectString");
                    JSONArray items = json.optJSONArray("content");
                    int defaultSelect = json.optInt("defaultSelect");
                    if (items != null) {
                        for (int i = 0, length = items.length(); i < length; i++) {
                            list.add(items.optString(i));
                        }
                    }
                    selected = defaultSelect;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                picker.setSelection(selected);
                picker.setItems(1, list);
                picker.setTitle(title);
                final String selectCallback = selectFn;
                picker.setOnSelectListener(new OptionPicker.OnSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        // With no select function, picking an item does nothing. Otherwise the
                        // chosen index is passed to it, for example select(2).
                        if (TextUtils.isEmpty(selectCallback)) {
                            return;
                        }
                        String js = "javascript:" + selectCallback + "(" + index + ");";
                        activity.executeJavascript(js);
                    }
                });
                picker.show();
            }
        });
        return null;
    }

    /**
     * Builds its views directly instead of posting to the UI thread, so callers must already be on
     * it. Each item gets a 45dp row followed by a 1px divider. An optional cancel row sits 10dp
     * lower and only dismisses the sheet.
     */
    public String showOptionsSheet(final PafHybridframeActivity activity, JSONObject json) {
        JSONArray items = json.optJSONArray("content");
        String cancelStr = json.optString("text");
        final String selectString = json.optString("selectString");
        final ActionSheet sheet = new ActionSheet();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics()));
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, activity.getResources().getDisplayMetrics()));
        
        // Padding is one eighth of 45dp in pixels. At density 2.0 that is 90 >> 3 = 11 px.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics())>>3;
        
        if(items != null) {
            for(int i=0, length=items.length(); i<length; i++) {
                TextView tv = new TextView(activity);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setText(items.optString(i));
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setPadding(padding, padding, padding, padding);
                tv.setBackgroundColor(Color.WHITE);

                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The sheet is dismissed before the page is told the index. A click with
                        // an empty selectString only dismisses it.
                        sheet.dismiss();
                        if(!TextUtils.isEmpty(selectString)) {
                            String js = "javascript:"+selectString+"("+index+");";
                            activity.executeJavascript(js);
                        }
                    }
                });
                
                layout.addView(tv, contentLayoutParams);
                
                TextView divider = new TextView(activity);
                divider.setBackgroundColor(Color.parseColor("#dddddd"));
                layout.addView(divider, dividerLayoutParams);
            }
        }
        
        if(!TextUtils.isEmpty(cancelStr)) {
            TextView tv = new TextView(activity);
            tv.setText(cancelStr);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(padding, padding, padding, padding);
            tv.setBackgroundColor(Color.WHITE);
            
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    sheet.dismiss();
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics()));
            params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            layout.addView(tv, params);
        }
        
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //啥事不干，让点击穿透到不了后面的view
            }
        });


        sheet.show(activity, layout);

        return null;
    }

    /**
     * Every call first removes any pending batch step, so a new show, batch_show or hide always
     * stops the previous queue. "show" queues a single item with delay 0. Unknown or empty func
     * values do nothing beyond that.
     */
    @JavascriptInterface
    public String loading(final Activity activity, final String func, final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("pafsdk", "func:" + func + ", content:" + content);
                mainHandler.removeCallbacks(batchRunnable);

                if (!TextUtils.isEmpty(func)) {
                    switch (func) {
                        case "show":
                            pendingItems = new ArrayList<>();
                            pendingItems.add(new TimedItem(content, 0));
                            startBatch(activity, pendingItems);
                            break;
                        case "batch_show":

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put("sting1").put("string2");

                            JSONObject json = new JSONObject();
                            try {
                                json.put("content", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("test", json.toString());

                            // Expects {"content":[...],"time":[...]}, with times in ms.
                            // {"content":["a","b"],"time":[1000,2000]} queues a with delay 1000
                            // and b with delay 2000. A time array shorter than content gives 0 for
                            // the missing delays.
                            pendingItems = new ArrayList<>();

                            try {
                                JSONObject resolved = new JSONObject(content);
                                JSONArray contentArray = resolved.optJSONArray("content");
                                JSONArray timeArray = resolved.optJSONArray("time");
                                int length = contentArray.length();
                                for (int i=0; i<length; i++) {
                                    TimedItem newItem = new TimedItem(contentArray.optString(i), timeArray.optLong(i));
                                    pendingItems.add(newItem);
                                }

                            } catch (Exception e) {
                                // Any parse failure, including a missing content or time array,
                                // replaces the queue with one item holding the exception message.
                                pendingItems.clear();
                                pendingItems.add(new TimedItem(e.getMessage(), 0));
                                startBatch(activity, pendingItems);
                            }


                            startBatch(activity, pendingItems);
                            break;
                        case "hide":
                            // The queue was already stopped by removeCallbacks at the top, so
                            // hiding only needs to dismiss and drop the dialog.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            break;


                    }
                }
            }
        });
        return null;
    }

    /**
     * Runs on the calling thread, not posted to the UI thread. The dialog survives "hide" and is
     * reused by the next "show". Other func values are ignored.
     */
    @JavascriptInterface
    public String loadingWithCustomDialog(final Activity activity, final String func, String content) {
        if (!TextUtils.isEmpty(func)) {
            switch (func) {
                case "show":
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog2(activity);
                    }
                    loadingDialog.show();

                    break;


                case "hide":
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;


            }
        }
        return null;
    }

    /**
     * Creates progressDialog before posting, which batchRunnable relies on. The posted runnable
     * consumes the pendingItems field.
     */
    private void startBatch(Activity activity, ArrayList<TimedItem> items) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(activity);
        }

        mainHandler.postDelayed(batchRunnable, 0);

    }

    /**
     * Takes comma-separated decimal numbers, spaces removed. Each is cast to a byte, so 200
     * becomes -56 and 256 becomes 0. Any entry that does not parse, such as the empty one in
     * "1,,2", makes the result "". After XorCodec.xorEncode, the bytes are turned back into 0 to
     * 255 (-56 + 256 = 200). They are printed by Arrays.toString with the brackets stripped, so
     * [12, 200] becomes "12, 200".
     */
    String encodeKey(String key) {
        int[] xorData = new int[0];

        if (!TextUtils.isEmpty(key)) {
            key = key.trim();

            key = key.replace(" ", "");

            String[] keys = key.split(",");
            if (keys != null && keys.length > 0) {

                byte[] bytes = new byte[keys.length];




                for (int i=0; i < keys.length; i++) {
                    byte b = 0;

                    try {
                        b = (byte) Integer.parseInt(keys[i]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }

                    bytes[i] = b;
                }

                bytes = XorCodec.xorEncode(bytes);

                if (bytes != null && bytes.length > 0) {
                    xorData = new int[bytes.length];
                    for (int i=0; i<bytes.length; i++) {
                        int n = bytes[i];
                        if (n < 0) {
                            n += 256;
                        }
                        xorData[i] = n;
                    }
                }

            }
        }


        // An empty key or an empty codec result both end here as "".
        if (xorData.length > 0) {
            String result = Arrays.toString(xorData);
            result = result.substring(1, result.length() - 1);
            return result;
        } else {
            return "";
        }
    }

    /**
     * Same parsing and formatting as encodeKey, but it also requires a non-empty deviceId and runs
     * XorCodec.xorDecode with that device id.
     */
    String decodeKey(String key, String deviceId) {
        int[] xorData = new int[0];

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(deviceId)) {
            key = key.trim();

            key = key.replace(" ", "");

            String[] keys = key.split(",");
            if (keys != null && keys.length > 0) {

                byte[] bytes = new byte[keys.length];




                for (int i=0; i < keys.length; i++) {
                    byte b = 0;

                    try {
                        b = (byte) Integer.parseInt(keys[i]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }

                    bytes[i] = b;
                }

                bytes = XorCodec.xorDecode(bytes, deviceId);

                if (bytes != null && bytes.length > 0) {
                    xorData = new int[bytes.length];
                    for (int i=0; i<bytes.length; i++) {
                        int n = bytes[i];
                        if (n < 0) {
                            n += 256;
                        }
                        xorData[i] = n;
                    }
                }

            }
        }


        if (xorData.length > 0) {
            String result = Arrays.toString(xorData);
            result = result.substring(1, result.length() - 1);
            return result;
        } else {
            return "";
        }

    }

    /**
     * Acts only when the host callback is a CKPluginCallback. It then hides the window by setting
     * alpha 0 until approval arrives, restores alpha 1 and passes the result to callbackFn. If the
     * activity is already finishing when the callback arrives, nothing runs and the window stays
     * at alpha 0. With any other callback type the page's function is never called.
     */
    String openMerchantView(final LightCordovaActivity activity, final String packagePlatformId, final String callbackFn) {
        Log.d("CKPluginCallback", "openMerchantView");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pluginCallback != null && pluginCallback instanceof CKPluginCallback) {
                    activity.getWindow().getDecorView().setAlpha(0);
                    ((CKPluginCallback) pluginCallback).waitForApproval(packagePlatformId, new Callback() {

                        @Override
                        public void callback(Object obj) {
                            handleCallback((String) obj);
                        }

                        public void handleCallback(final String result) {
                            Log.d("CKPluginCallback", "callback: " + result);
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.getWindow().getDecorView().setAlpha(1);

                                        String js = "javascript:" + callbackFn + "(" + result + ")";
                                        activity.executeJavascript(js);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        return "";
    }

    /**
     * The activity must be a LightCordovaActivity. The picker is stored on the activity before
     * picking starts.
     */
    String startActivityWithArgs(Activity activity, String message, String layoutJsCallback, String callbackJsCallback) {
        ImagePicker imagePicker = new ImagePicker();
        LightCordovaActivity lightCordovaActivity = (LightCordovaActivity) activity;
        lightCordovaActivity.setImagePicker(imagePicker);
        imagePicker.pickImage(lightCordovaActivity, message, layoutJsCallback, callbackJsCallback);
        return "";
    }

    /**
     * Returns the Portals group id only in the TESTSTABLE environment, and "" in every other one.
     */
    String getGroupId(Activity activity, String plugId) {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager.getAppEnv() == Env.TESTSTABLE) {
            return Portals.getGroupId();
        } else {
            return "";
        }
    }

    /**
     * For the "AddressBook" service, the picker opens only when appId is "1". Any other appId
     * makes the function be called at once with {"support":"1","data":{}}. Every other service
     * opens the picker.
     */
    String openAddressBook(final Activity activity, final String plugId, final String serviceId, final String appId, final String plugName, final String plugSign,final  String function) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(serviceId.equals("AddressBook")) {
                    if(appId.equals("1"))
                        ContactPicker.openContactPicker(activity,plugId, serviceId, appId, plugName, plugSign, function);
                    else {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("support", "1");
                            json.put("data", new JSONObject());
                            String js = "javascript:" + function + "(" + json.toString() + ")";
                            ((LightCordovaActivity)activity).executeJavascript(js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    ContactPicker.openContactPicker(activity,plugId, serviceId, appId, plugName, plugSign, function);
                }
            }
        });

        return "";

    }

    /**
     * Keep-alive is switched off on a LightCordovaActivity before the payment starts, the reverse
     * of what openPlugin does when its flag is 1.
     */
    void launchPluginActivity(Activity activity, String jsonString, String plugId, String functionName) {

        if (activity instanceof LightCordovaActivity)
            ((LightCordovaActivity) activity).setKeepAlive(false);

        PaymentHelper.pay(activity, jsonString, plugId, functionName);
    }
}
