package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.valvabex.hybridframe2.DataCollector;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.net.HttpClient;
import com.valvabex.pluginboard.HttpHelper;
import com.valvabex.pluginboard.bridge.PluginBridge;
import com.valvabex.pluginboard.vehicle.PaymentHelper;
import com.valvabex.spileboard.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point of the SDK; keeps the settings passed to startSpileBoard for later getters.
 */
public class Portals {

    public static final String TAG_INITFLOW = "InitFlow";
    public static final String TAG_LAUNCHFLOW = "LaunchFlow";
    public static final String TAG_RUNFLOW = "RunFlow";

    private static Application app;
    private static Env env;
    private static String merchantNo;
    private static String merchantAppId;
    private static String wxAppId;
    private static SignatureCreator signer;
    private static String groupId;

    public static void startSpileBoard(Application application, Env env,
                                       String merchantNo, String merchantAppId, SignatureCreator signer) {
        // Network setup comes before anything that may issue requests, including the skin fetch.
        HttpHelper.initNetwork(application);
        logBuildInfo(application);
        app = application;
        Portals.env = env;
        Portals.merchantNo = merchantNo;
        Portals.merchantAppId = merchantAppId;
        Portals.signer = signer;
        PortalsInternal.initialize(application, env, merchantNo, merchantAppId, signer, null);
        loadSkin(application, merchantAppId, env);
    }

    public static void startSpileBoard(Application application, Env env, String merchantNo,
                                       String merchantAppId, final DataMaker.SignatureCreate signatureCreate) {
        // Adapts the DataMaker signer to SignatureCreator so both overloads share one path.
        startSpileBoard(application, env, merchantNo, merchantAppId, new SignatureCreator() {
            @Override
            public String getSignature(String content) {
                return signatureCreate.getSignature(content);
            }
        });
    }

    /**
     * Skin JSON text from the server; stays null until the background fetch succeeds, and any
     * failure leaves it unchanged.
     */
    public static String skinStr;

    private static void loadSkin(Application application, final String merchantAppId, final Env env) {
        final Job<Void, Void> job = new Job<Void, Void>(new Void[0]) {
            @Override
            public Void execute(Void aVoid) {
                // Example: merchantAppId "M1" gives skinBase +
                // "sdk/FinancialAccountPlug-Ins/M1/skin.json".
                String skinUrl = ConfigManager.getSkinUrl(env) + "sdk/FinancialAccountPlug-Ins/" + merchantAppId + "/skin.json";
                try {
                    String result = HttpClient.get2(skinUrl);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields an empty string when "skin" is missing, and
                        // addBusinessDataParameter would then fail to parse it and return the data
                        // as is.
                        skinStr = jsonObject.optString("skin");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        TaskExecutor.getInstance().withQueue(TaskQueue.queue).addJob(job).build().start();
    }

    public interface SignatureCreator {
        String getSignature(String content);
    }

    public static void debug(Context context, String config) {
        ConfigManager.getInstance().debugConfig(config);
        new PresetPluginInstaller(context).start();
    }

    /**
     * bizUrl is accepted but does the same as the two-argument form.
     */
    public static void debug(Context context, String config, String bizUrl) {
        ConfigManager.getInstance().debugConfig(config);
        new PresetPluginInstaller(context).start();
    }

    public static interface PAFPluginCallback {
        void onPluginCallback(String data);
    }

    // 记录最后一次startpay的开始时间
    private static long lastStartTime = 0;

    public static void startApp(Activity context, String pluId, String returnUrl, String errorUrl,
                                String businessParams, String otherData, PAFPluginCallback callback) {

        // 过滤3s内的多次跳转
        long currentTime = System.currentTimeMillis();
        // A start within 3000 ms of the last accepted one is dropped without calling the callback;
        // rejected calls do not reset the timer.
        if ((currentTime - lastStartTime) < 3000)
            return;
        lastStartTime = currentTime;

        // Merges the skin in before the params are reported and passed on.
        businessParams = addBusinessDataParameter(businessParams);

        // report the start event
        HashMap<String, String> reportMap = new HashMap<>();
        DataCollector.record("---------------------分割线---------------------", reportMap);
        reportMap.put("pluginId", pluId);
        reportMap.put("businessParams", businessParams);
        AnalyticsReporter.report("startAppByUser", reportMap);

        PortalsInternal.startPlugin(context, pluId, returnUrl, errorUrl, businessParams, otherData, callback);
    }

    public static String getFrameVersion() {
        return FrameworkInfo.VERSION;
    }

    public static String getSdkVersion(Context context) {
        return context.getString(R.string.paf_build_sdkverson);
    }

    public static String getBuildTime(Context context) {
        return context.getString(R.string.paf_build_time);
    }

    public static String getBuildHost(Context context) {
        return context.getString(R.string.paf_build_host);
    }

    public static String getBuildRevision(Context context) {
        return context.getString(R.string.paf_build_revision);
    }

    public static boolean isReactNativeCapable(Context context, String pluId) {
        return RNCompat.isReactNativeCapable(context, pluId);
    }

    /**
     * Adds the skin object under "skin". A null businessData becomes a new object. On invalid JSON
     * in either input, the original string comes back.
     */
    public static String addBusinessDataParameter(String businessData) {
        try {
            if (skinStr != null) {
                JSONObject js = null;
                if (businessData == null) {
                    js = new JSONObject();
                } else {
                    js = new JSONObject(businessData);
                }
                JSONObject skinJs = new JSONObject(skinStr);
                js.put("skin", skinJs);
                return js.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businessData;
    }

    public static boolean setUseDebugManifest(final Context context, boolean rd) {
        return HttpHelper.recordUseDebugManifest(context, rd);
    }

    public static boolean setRediectUrl(final Context context, boolean rd) {
        return HttpHelper.recordRedirectUrl(context, rd);
    }

    public static boolean setCheckMerchantPermission(final Context context, boolean rd) {
        return HttpHelper.recordCheckMerchantPermission(context, rd);
    }

    public static boolean setCheckFileMd5(final Context context, boolean rd) {
        return HttpHelper.recordCheckFileMd5(context, rd);
    }

    public static void setNameUrl(final String key) {
        HttpHelper.setNameUrl(key);
    }

    public static void setFrameWorkVersion(final String key) {
        HttpHelper.setFrameWorkVersion(key);
    }

    public static void setGroupId(String id) {
        groupId = id;
    }

    public static String getGroupId() {
        return groupId;
    }

    private static void logBuildInfo(Context context) {
        Log.d("Portals", "FrameWork Version " + getFrameVersion());
        Log.d("Portals", "Sdk Version " + getSdkVersion(context));
        Log.d("Portals", "Build Time " + getBuildTime(context));
        Log.d("Portals", "Build Host " + getBuildHost(context));
        Log.d("Portals", "Build Revision " + getBuildRevision(context));
    }

    public static void applyCertificate(final Context context, final String pluginId, final String productId, final String extra
            , final ResultCallback<String> callback) {

        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("customId", productId);
        reportMap.put("appId", ConfigManager.merchantAppId);
        reportMap.put("merchantNo", ConfigManager.merchantNo);
        reportMap.put("pluID", pluginId);
        // The same productId value is reported for every call, while the caller's productId goes
        // under "customId".
        reportMap.put("productId", "P0000002");
        AnalyticsReporter.report("PHInvokeCertificate", reportMap);

        PluginBridge.applyCertificate(context, pluginId, productId, extra, new ResultCallback<String>() {

            @Override
            public void success(String result) {
                callback.success(result);
            }

            // Any apply failure falls back to a query, which passes its outcome straight to the
            // caller's callback.
            @Override
            public void failure(int errorCode, String failureValue) {
                // fall back to querying the certificate
                PluginBridge.queryCertificate(context, pluginId, extra, callback);
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    public static Env getEnv() {
        return env;
    }

    public static String getMerchantNo() {
        return merchantNo;
    }

    public static String getMerchantAppId() {
        return merchantAppId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static void setWxAppId(String wxAppId) {
        Portals.wxAppId = wxAppId;
        // Relies on startSpileBoard having run first, or app is still null.
        PaymentHelper.initWechatPay(app, wxAppId);
    }

    public static SignatureCreator getSigner() {
        return signer;
    }
}
