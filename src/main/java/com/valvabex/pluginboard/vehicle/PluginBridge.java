package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.valvabex.common.utils.DeviceIdUtil;
import com.valvabex.common.utils.StringHolder;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.PluginResponder;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.pluginboard.portals.RNCompat;
import com.valvabex.pluginboard.vehicle.brower.UrlInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles plugin commands, URL interception and lifecycle callbacks for one running plugin.
 */
public class PluginBridge implements LightCordovaActivity.PluginListener, UrlInterceptor {

    /**
     * Log tag for the debug lines in both command switches and in URL interception.
     */
    private static final String TAG = PluginBridge.class.getSimpleName();
    /**
     * Record of the plugin this bridge serves; its pluginId names the plugin in error logs and in
     * VehicleManager.getPluginNames, and the whole record goes to reload and buildSdkInfo.
     */
    private PluginInfo pluginRecord;
    /**
     * Target URL for the session cookie set in onCreated; the cookie is set against whatever this
     * holds when onCreated runs.
     */
    private String cookieUrl;

    /**
     * Optional receiver of pause, resume, key and touch events; every forwarding method checks it
     * for null first, so with none set those events are dropped.
     */
    private ActivityEventListener listener;

    // Tasks run on the UI thread when the activity resumes.
    List<Runnable> pendingTasks = new ArrayList();

    /**
     * Back end that does the work for every plugin action; this class only unpacks arguments and
     * picks the method to call.
     */
    protected PluginManager vehicle;

    /**
     * Returns the manager's getLoginInfo value, the same string the page receives for
     * pb_getBusinessParams.
     */
    public String getPluginId() {
        return vehicle.getLoginInfo();
    }

    /**
     * Maps the manager's app id to a header colour int; unknown ids keep "#000000". For example
     * "ps_002" gives "#0087E3", which Color.parseColor turns into 0xFF0087E3. Switching on a
     * String throws NullPointerException if getAppId returns null.
     */
    public int getHeadStyleColor() {
        String color = "#000000";
        String appId = vehicle.getAppId();
        switch (appId) {
            case "ps_000":
                color = "#f7f7f7";
                break;
            case "ps_001":
                color = "#E84F01";
                break;
            case "ps_002":
                color = "#0087E3";
                break;
            case "ps_003":
                color = "#E84F01";
                break;
            case "ps_004":
                color = "#393939";
            // "ps_004" has no break but falls into default, which only breaks, so its colour stays
            // "#393939".
            default:
                break;
        }
        return Color.parseColor(color);
    }

    /**
     * Callbacks a host can register to observe this bridge's activity; each matches the
     * PluginListener method for the same event.
     */
    public interface ActivityEventListener {
        void onPause();
        void onKeyEvent(KeyEvent keyEvent);
        void onTouchEvent(MotionEvent motionEvent);
        void onResume();
    }

    /**
     * Activity results go straight to EmptyHooks without being inspected here.
     */
    @Override
    public void onActivityResultReceived(Activity activity, Intent data) {
        EmptyHooks.handleIntent(activity, data);
    }

    @Override
    public void onActivityCancelled(Activity activity) {
        EmptyHooks.releaseResources(activity);
    }

    /**
     * Only stores the two references, so cookieUrl and listener start out null.
     */
    public PluginBridge(PluginManager back_end, PluginInfo config) {
        this.vehicle = back_end;
        this.pluginRecord = config;
    }

    /**
     * Parses StringHolder.value as JSON and sets its "sessionId" string as a cookie for cookieUrl,
     * then syncs it through CookieSyncManager. An empty holder, malformed JSON (printed) or a
     * missing key leaves cookie null, and the method returns without touching the cookie store.
     */
    @Override
    public void onCreated() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = null;
        try {
            if (!TextUtils.isEmpty(StringHolder.value)) {
                // optString with a null fallback yields null rather than "" when the key is
                // absent, which the null check below relies on.
                cookie = new JSONObject(StringHolder.value).optString("sessionId", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cookie == null) {
            return;
        }
        cookieManager.setCookie(cookieUrl, cookie);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroyed() {
        vehicle.showProgress();
    }

    /**
     * Logs the reason under the "RunFlow" tag as "<pluginId> error: <reason>" and asks the manager
     * to reload this plugin with the new online state.
     */
    @Override
    public void onNetworkStateChanged(Context context, boolean online, String reason) {
        LogUtil.e("RunFlow", pluginRecord.pluginId + "发生错误：" + reason);
        vehicle.reload(context, online, pluginRecord);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * Drains pendingTasks from the end, so the most recently added task is handed to runOnUiThread
     * first. runOnUiThread runs a task at once when called on the UI thread and queues it
     * otherwise. Each task is removed right after being handed over, so the list ends empty, and
     * the listener hears onResume only after every task is dispatched.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (pendingTasks != null) {
            // Walking backwards lets remove(i) shrink the list without shifting the indexes still
            // to visit.
            for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                activity.runOnUiThread(pendingTasks.get(i));
                pendingTasks.remove(i);
            }
        }
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent) {
        if (listener != null) {
            listener.onKeyEvent(keyEvent);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        if (listener != null) {
            listener.onTouchEvent(motionEvent);
        }
    }

    /**
     * Start notification: VehicleManager.pluginStarted pushes this plugin's bridge onto its stack.
     */
    @Override
    public void onObjectEvent(Object object) {
        VehicleManager.getInstance().pluginStarted(object);
    }

    /**
     * Finish notification for VehicleManager.pluginFinished; flag true means only the stack is
     * updated, with no dialog dismissal and no launch-complete callback.
     */
    @Override
    public void onObjectEventFlag(Object object, boolean flag) {
        VehicleManager.getInstance().pluginFinished(object, flag);
    }

    /**
     * In args, index 0 is the action name and index 1 is an array of positional parameters. Each
     * case reads only the indexes it needs with optString or optInt, so absent entries become ""
     * or the stated default. Whatever result holds afterwards, including null for unknown actions
     * and for cases that set none, is sent once through the responder, and true is always
     * returned. serviceName is not consulted.
     */
    @Override
    public boolean onPluginCommand(Activity activity, String serviceName, final JSONArray args, PluginResponder responder) {
        String action = args.optString(0, "");
        JSONArray params = args.optJSONArray(1);
        LogUtil.d(TAG, "execute, action:" + action + ", data: " + params);
        String result = null;
        switch (action) {
            case "pb_toast":
                String type = params.optString(0);
                String message = params.optString(1);
                result = vehicle.showSelector(activity, type, message);
                break;
            case "pb_loading":
                String loadType = params.optString(0);
                String loadMsg = params.optString(1);
                result = vehicle.loading(activity, loadType, loadMsg);
                break;
            case "pb_openSelectView":
                String bwmType = params.optString(0);
                // This action and pb_openProtocolsView cast the activity to
                // PafHybridframeActivity, so sending them from another activity type throws
                // ClassCastException.
                PafHybridframeActivity activity1 = (PafHybridframeActivity)activity;
                result =vehicle.showOptionPicker(activity1, bwmType);
                break;
            case "pb_openProtocolsView":
                JSONObject data = params.optJSONObject(0);
                PafHybridframeActivity activity2 = (PafHybridframeActivity)activity;
                result = vehicle.showOptionsSheet(activity2, data);
                break;
            case "pb_gifloading":
                String customloadType = params.optString(0);
                String customMsg = params.optString(1);
                result = vehicle.loadingWithCustomDialog(activity, customloadType, customMsg);
                break;
            case "pb_notification":
                String pdata = params.toString();
                result = vehicle.handleNotification(activity, pdata);
                break;
            case "pb_openWebView":
                String newurl = params.optString(0);
                String userToken = params.optString(1);
                String channel = params.optString(2);
                String customParams = params.optString(3);
                // Index 4 defaults to 1, so showadd is true when the page omits it and false for
                // any number other than 1. Index 6 defaults to 0, so bwmpaa is false unless 1 is
                // passed.
                boolean showadd = params.optInt(4, 1) == 1 ? true : false;
                String needPayResult = params.optString(5);
                boolean bwmpaa = params.optInt(6, 0) == 1 ? true : false;
                result = vehicle.loadUrl(activity, newurl, userToken, channel, customParams, showadd, needPayResult, bwmpaa);
                break;
            case "pb_wait":
                // The manager receives the whole params array; result stays null, so the responder
                // always gets null for pb_wait.
                vehicle.waitThenExecute(activity, params);
                break;
            case "pb_onPluginCallback":
                String data2 = params.optString(0);
                result = vehicle.finishWithResult(activity, data2);
                break;
            case "pb_openPlugin":
                String appClientId = params.optString(0);
                String userId = params.optString(1);
                String token = params.optString(2);
                String extra = params.optString(3);
                // The animation type defaults to 1 when index 4 is absent.
                int loadAnimType = params.optInt(4, 1);
                result = vehicle.openPlugin(activity, appClientId, userId, token, extra, loadAnimType);
                break;
            case "pb_getQRCode":
                String eee = params.optString(0);
                result = vehicle.noOp(activity, this, eee);
                break;
            case "pb_openBrowser":
                String newurl0 = params.optString(0);
                // Indexes 1 and 2 are skipped: the URL is index 0, source index 3 and title index
                // 4. This bridge, a UrlInterceptor, is passed along with them.
                String source = params.optString(3);
                String title = params.optString(4);
                result = vehicle.openBrowser(activity, newurl0, this, source, title);
                break;
            case "pb_openBrowserWindow":
                // The message is index 2, while width and height are indexes 0 and 1; optInt
                // yields 0 for either if it is missing.
                String message0 = params.optString(2);
                int w = params.optInt(0);
                int h = params.optInt(1);
                result = vehicle.showBwmDialog(activity, message0, w, h);
                break;
            case "pb_writeTestLog":
                String message1 = params.optString(0);
                // Writes the text through the FileLogger singleton; the responder gets a null
                // result.
                FileLogger.getInstance().log(message1);
                break;
            case "pb_openVariousCashier":
                String cashierType = params.optString(0);
                String cashierParams = params.optString(1);
                String cashierUrl = params.optString(2);
                vehicle.launchPluginActivity(activity, cashierType, cashierParams, cashierUrl);
                break;
            case "pb_uploadImage":
                String data3 = params.optString(0);
                String dctype = params.optString(1);
                String url = params.optString(2);
                result = vehicle.startActivityWithArgs(activity, data3, dctype, url);
                break;
            case "pb_faceDetect":
                // Index 2 is passed last, after the activity's prepared WebView and the device id,
                // with indexes 0, 1 and 3 first. The activity must be a PafHybridframeActivity.
                // The configuration is set before initDevice, and initDevice's return becomes the
                // result.
                EmptyHooks.setupConfig(
                        params.optString(0),
                        params.optString(1),
                        params.optString(3),
                        ((PafHybridframeActivity) activity).prepareWebView(),
                        DeviceIdUtil.getDeviceId(activity),
                        params.optString(2)
                );
                result = vehicle.initDevice(activity);
                break;
            case "pb_filterCertificate":
                // Filter certificate
                String payType = params.optString(0);
                String merchantNo = params.optString(1);
                String filter = params.optString(2);
                String userToken1 = params.optString(3);
                // Casts to LightCordovaActivity; result stays null, so the responder gets null
                // right after this call.
                vehicle.invokeWithResult((LightCordovaActivity) activity, payType, merchantNo, filter, userToken1);
                break;
            case "pb_applyCertificate":
                // Apply certificate
                String payType1 = params.optString(0);
                String amount = params.optString(1);
                String plugin = params.optString(2);
                String userId0 = params.optString(3);
                String token0 = params.optString(4);
                String merchantNo0 = params.optString(5);
                String backUrl = params.optString(6);
                String extId = params.optString(7);
                String title0 = params.optString(8);
                String creditType = params.optString(9);
                // Passes ten positional strings, indexes 0 through 9, in the order read above;
                // result again stays null.
                vehicle.invokeWithFullResult((LightCordovaActivity) activity, payType1, amount, plugin, userId0, token0, merchantNo0, backUrl, extId, title0, creditType);
                break;
            case "pb_openWebViewWithPost":
                String newurl1 = params.optString(0);
                String userToken2 = params.optString(1);
                String channel1 = params.optString(2);
                String customParams2 = params.optString(3);
                // Unlike pb_openWebView, this flag is read as a string: "1", or "true" in any
                // case, gives true, and a missing index gives "" and so false.
                boolean showadd1 = params.optString(4).equals("1") || (params.optString(4).equalsIgnoreCase("true"));
                // The options argument is always a new, empty JSONObject.
                JSONObject jsonObject = new JSONObject();
                String needPayResult1 = params.optString(5);
                boolean bwmpaa1 = params.optInt(6, 0) == 1 ? true : false;
                result = vehicle.loadUrlWithOptions(activity, newurl1, userToken2, channel1, customParams2, showadd1, jsonObject, needPayResult1, bwmpaa1);
                break;
            case "pb_openBills":
                String IsSms = params.optString(0);
                String userToken3 = params.optString(1);
                String channel2 = params.optString(2);
                String loadType1 = params.optString(3);
                String userId1 = params.optString(4);
                String autoCheck = params.optString(5);
                result = vehicle.startVehicleModule(activity, IsSms, userToken3, channel2, loadType1, userId1, autoCheck);
                break;
            case "pb_sendMessageToAppPlugin":
                String data7 = params.optString(0);
                result = vehicle.returnResult(activity, data7);
                break;
            case "pb_openMerchantView":
                String newurl2 = params.optString(0);
                String userToken4 = params.optString(1);
                result = vehicle.openMerchantView((LightCordovaActivity)activity, newurl2, userToken4);
                break;
            case "pb_callNativeFunction":
                String type2 = params.optString(0);
                String ext2 = params.optString(1);
                String sessionId2 = params.optString(2);
                String serviceMethod2 = params.optString(3);
                String payInfoExt2 = params.optString(4);
                String countryCode2 = params.optString(5);
                result = vehicle.openAddressBook((LightCordovaActivity)activity, type2, ext2, sessionId2, serviceMethod2, payInfoExt2, countryCode2);
                break;
            default:
                break;
        }
        LogUtil.d(TAG, action + " execute result: " + result);
        // Runs exactly once per command after the switch, even when no case matched.
        responder.send(result);
        return true;
    }

    /**
     * Uses the same args layout as onPluginCommand but returns the switch's result directly to the
     * caller; unknown actions return null.
     */
    @Override
    public String executePlugin(LightCordovaActivity activity, String serviceName, JSONArray args) {
        String action = args.optString(0, "");
        JSONArray params = args.optJSONArray(1);
        LogUtil.d(TAG, "execute, action:" + action + ", data: " + params);

        String result = null;
        switch (action) {
            case "pb_getDeviceInfo":
                result = vehicle.buildMerchantInfo(activity);
                break;
            case "pb_encry":
                String data = params.optString(0);
                String encType = params.optString(1);
                String encKey = params.optString(2);
                String classType = params.optString(3);
                result = vehicle.encryptParams(data, encType, encKey, classType);
                break;
            case "pb_getPackageName":
                result = vehicle.isShowFullScreen(activity);
                break;
            case "pb_setCookie":
                String data1 = params.optString(0);
                result = vehicle.setCookie(data1, activity);
                break;
            case "pb_getAppInfo":
                result = vehicle.buildSdkInfo(activity, pluginRecord);
                break;
            case "pb_getAccessToken":
                String loginName = params.optString(0);
                // optBoolean accepts booleans and the strings "true" and "false"; anything else
                // gives the false default.
                boolean addAccount = params.optBoolean(1, false);
                String userId2 = params.optString(2);
                result = vehicle.queryAndCheck(activity, loginName, addAccount, userId2);
                break;
            case "pb_getAccessTokenByAccRelation":
                boolean lazyOperation = params.optBoolean(0, false);
                result = vehicle.queryPayInfo(activity, lazyOperation);
                break;
            case "pb_getMerchantNo":
                result = vehicle.getMerchantNo();
                break;
            case "pb_getMerchantAppId":
                result = vehicle.getMerchantAppId();
                break;
            case "pb_getHeadStyleId":
                result = vehicle.getAppId();
                break;
            case "pb_getSignature":
                String data3 = params.optString(0);
                result = vehicle.processData(data3);
                break;
            case "pb_hasYiQianBao":
                result = vehicle.checkWalletInstalled(activity);
                break;
            case "pb_openYiQianBaoApp":
                result = vehicle.launchWallet(activity);
                break;
            case "pb_getAccRelationInfo":
                result = vehicle.getConfigJson();
                break;
            case "pb_getPluginPath":
                result = vehicle.getSessionId();
                break;
            case "pb_getBusinessParams":
                result = vehicle.getLoginInfo();
                break;
            case "pb_getExtraData":
                result = vehicle.getExtraData();
                break;
            case "pb_getPluginCache":
                String keys = params.optString(0);
                result = vehicle.getParam(keys);
                break;
            case "pb_setPluginCache":
                String keys2 = params.optString(0);
                String value2 = params.optString(1);
                result = vehicle.putParam(keys2, value2);
                break;
            case "pb_getPluginCacheDb":
                String data5 = params.optString(0);
                Context context = activity;
                result = vehicle.getSharedPref(context, data5);
                break;
            case "pb_setPluginCacheDb":
                String data6 = params.optString(0);
                String data7 = params.optString(1);
                Context context6 = activity;
                result = vehicle.putSharedPref(context6, data6, data7);
                break;
            case "pb_getCurrentLocation":
                result = vehicle.getLocationJson(activity);
                break;
            case "pb_get3DESbydevInfo":
                String data8 = params.optString(0);
                result = vehicle.encryptWithDeviceId(activity, data8);
                break;
            case "pb_getDeviceId":
                result = vehicle.getDeviceId(activity);
                break;
            case "pb_signMessage":
                String data9 = params.optString(0);
                result = vehicle.queryBridge(data9);
                break;
            case "pb_rnsupport":
                // Answers "1" or "0" from RNCompat without going through the manager.
                result = RNCompat.isReactNativeCapable(activity) ? "1" : "0";
                break;
            case "pb_protobufEncode":
                String msg = params.optString(0);
                result = vehicle.encodeKey(msg);
                break;
            case "pb_protobufDecode":
                String msg2 = params.optString(0);
                String key = params.optString(1);
                result = vehicle.decodeKey(msg2, key);
                break;
            case "pb_getYQBGlobalDB":
                String key0 = params.optString(0);
                result = vehicle.getGroupId(activity, key0);
                break;
            default:
                break;
        }
        LogUtil.d(TAG, action + " execute result: " + result);
        return result;
    }

    /**
     * A forced finish does nothing here. Otherwise the manager finishes with a null activity and a
     * JSON result whose resultCode is "-1001" and whose resultMsg is "退出" (exit).
     */
    @Override
    public void onFinishRequested(boolean forceFinish) {
        if (forceFinish) {
            return;
        }
        vehicle.finishWithResult(null, "{\"resultCode\":\"-1001\",\"resultMsg\":\"退出\"}");
    }

    @Override
    public String getPluginName() {
        // Always empty; the id used to name this plugin comes from getPluginName2.
        return "";
    }

    /**
     * Returns true when the URL was handled here and the WebView should not load it; an empty URL
     * or any other scheme returns false. Matching uses startsWith, so any path or query after
     * either prefix still matches.
     */
    @Override
    public boolean shouldOverrideUrl(final Activity activity, WebView webView, String url, final String callbackName, final String extra) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading, url is null");
        } else {
            if (url.startsWith("pafuplugin://calllocalplugin")) {
                String pluginId = getQueryParam(url, "pluginId");
                String params = getQueryParam(url, "businessParams");
                String extraInfo = getQueryParam(url, "extraInfo");
                final String reserveData = getQueryParam(url, "reserveData");
                // "&reserveData=" plus the reserveData value is appended only when that value is
                // non-empty. For restartUrl "page?a=1" and reserveData "R" the result is
                // "page?a=1&reserveData=R". Both values arrive decoded from getQueryParameter.
                final String restartUrl = getQueryParam(url, "restartUrl") + (TextUtils.isEmpty(reserveData) ? "" : "&reserveData=" + getQueryParam(url, "reserveData"));
                // When the started plugin calls back, its data is ignored and the browser reopens
                // at restartUrl, with this bridge as interceptor, a null source and extra as the
                // title.
                vehicle.startPlugin(activity, pluginId, params, extraInfo, new Portals.PAFPluginCallback(){
                    @Override
                    public void onPluginCallback(String data) {
                        vehicle.openBrowser(activity, restartUrl, PluginBridge.this, null, extra);
                    }
                });
                return true;
            }
            if (url.startsWith("pafuplugin://resultcallback")) {
                PafHybridframeActivity activity1 = (PafHybridframeActivity) activity;
                // The custom view is hidden on the calling thread before the JavaScript callback
                // is scheduled on the UI thread.
                activity1.hideCustomView();
                activity1.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(callbackName)) {
                            // The "result" query value becomes a quoted string argument, so for
                            // callbackName cb and result=ok this runs javascript:cb("ok"); nothing
                            // runs when callbackName is empty.
                            activity1.executeJavascript("javascript:" + callbackName + "(" + toJsStringLiteral(getQueryParam(url, "result")) + ")");
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the whole URL on each call; returns null when the key is absent and decodes percent
     * escapes in the value.
     */
    private String getQueryParam(String url, String key) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(key);
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Returns the plugin id from the record given at construction; VehicleManager.getPluginNames
     * joins these ids.
     */
    public String getPluginName2() {
        return pluginRecord.pluginId;
    }
}
