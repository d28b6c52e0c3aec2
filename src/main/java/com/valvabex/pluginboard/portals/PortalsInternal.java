/*
 * Starts plugins for the host app and wires the launch machinery together. initialize checks the
 * merchant identifiers, stores them in ConfigManager and queues a background job that fills
 * PluginContextProvider, sets up analytics and starts PresetPluginInstaller. startPlugin reports
 * the launch, shows a loading dialog, registers the shared LaunchCallback once, resets the session
 * token from param and queues a permission check; on success the launch goes to VehicleManager.
 * launchPlugin skips that check. Each VehicleManager call gets a fresh LaunchDelegate whose
 * restartPlugin records restartPluginId, and the callback's onRestartPlugin compares against it to
 * decide whether a restart is allowed.
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valvabex.common.utils.PermissionUtils2;
import com.valvabex.common.utils.ToastUtil;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe.bridge.PluginViewController;
import com.valvabex.hybridframe.view.LoadingDialog2;
import com.valvabex.hybridframe2.DataCollector;
import com.valvabex.hybridframe2.ErrorFormatter;
import com.valvabex.hybridframe2.FrameworkInfo;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.pluginboard.vehicle.VehicleManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class PortalsInternal {
    /**
     * Set on the first registerLaunchCallback call, so the callback is stored in
     * PluginContextProvider at most once per process.
     */
    private static boolean callbackRegistered = false;
    
    /**
     * Plugin id recorded by the delegate's restartPlugin. onRestartPlugin only relaunches a plugin
     * whose id matches it, and the restart loading dialog is looked up by it.
     */
    private static String restartPluginId;
    /**
     * Keeps the merchant number from the first initialize job that runs; later runs with a
     * different number do not overwrite it.
     */
    private static String cachedMerchantNo;
    
    static void initialize(final Application application, final Env env, final String merchantNo, final String merchantAppId,
                           Portals.SignatureCreator creator, final PafBridge impl) {
        // Both identifiers must be non-blank. Otherwise nothing is configured and only a toast
        // saying the merchant number or merchant app id is empty is shown.
        if (!PreferenceUtil.isBlank(merchantNo) && !PreferenceUtil.isBlank(merchantAppId)) {
            
            // ConfigManager is filled synchronously, so its env and merchant values are set as
            // soon as initialize returns, before the queued job runs.
            ConfigManager.initConfigManger(env);
            ConfigManager.merchantNo = merchantNo;
            ConfigManager.merchantAppId = merchantAppId;
            
            // The rest of the setup runs as a job on TaskQueue.queue, the same queue
            // checkPermissionAndLaunch uses for its permission check.
            TaskExecutor.getInstance().withQueue(TaskQueue.queue)
                    .addJob(new Job(new Void[0]) {

                        @Override
                        public Object execute(Object o) {
                            return executeOnce((Void) o);
                        }

                        public Void executeOnce(Void aVoid) {
                            // The bridge and merchant values are put into the provider before
                            // init(application) is called on it.
                            PluginContextProvider.getInstance()
                                    .put(PluginContextProvider.KEY_BRIDGE, impl)
                                    .put(PluginContextProvider.KEY_MERCHANT_NO, merchantNo)
                                    .put(PluginContextProvider.KEY_MERCHANT_APP_ID, merchantAppId)
                                    .init(application);
                            
                            if (TextUtils.isEmpty(cachedMerchantNo)) {
                                cachedMerchantNo = merchantNo;
                            }
                            
                            AnalyticsReporter.init(application);
                            String packageName = application.getPackageName();
                            // Env-specific analytics setup is skipped for hosts whose package name
                            // starts with either of these two prefixes; AnalyticsReporter.init
                            // above still runs for them.
                            if (!packageName.startsWith("com.yqb.mm")
                                    && !packageName.startsWith("com.paic.finance.assetcool")) {
                                AnalyticsReporter.initWithEnv(application, env);
                            }
                            
                            // Installed plugins are loaded before the preset installer thread is
                            // started below.
                            PluginManager.getInstance().loadInstalled(application);
                            PortalsSetup.prepareContext(application);

                            LogUtil.setLogLevel(6);

                            AnalyticsReporter.setMerchant(merchantNo, merchantAppId);
                            
                            DataCollector.init(application);
                            
                            // The installer runs on its own thread, so this job goes on to
                            // clearCache without waiting for preset installation to finish.
                            new PresetPluginInstaller(application).start();
                            
                            PortalsSetup.clearCache(application);
                            return null;
                        }
                    })
                    .build().start();
            
            // Called on the initializing thread, whether or not the queued job has run yet.
            PermissionUtils2.detectMiui(application);
            
        } else {
            ToastUtil.showToast(application, "商户号或商户应用ID为空", Toast.LENGTH_SHORT);
        }
    }
    
    private static void registerLaunchCallback() {
        if (callbackRegistered) {
            return;
        }
        
        callbackRegistered = true;
        
        LaunchCallback launchCallback = new LaunchCallback() {
            @Override
            public void onRestartPlugin(Activity activity, String pluginId, String appId, String param, String protocolInfo, String extInfo, Portals.PAFPluginCallback callback, boolean needCheckAuth) {
                // A restart is honoured only for the plugin last passed to the delegate's
                // restartPlugin. With needCheckAuth true it goes through startPlugin and its
                // permission check; with false it goes straight to launchPlugin. For example,
                // restartPluginId "A" with pluginId "B" falls to the else branch, which shows a
                // retry toast and reports both ids.
                if (!TextUtils.isEmpty(restartPluginId) && restartPluginId.equals(pluginId)) {
                    if (needCheckAuth) {
                        startPlugin(activity, pluginId, appId, param, protocolInfo, extInfo, callback);
                    } else {
                        launchPlugin(activity, pluginId, appId, param, protocolInfo, extInfo, callback);
                    }
                } else {
                    final String msg = "出现异常，请重试";
                    ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);

                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("pluID", pluginId);
                    extra.put("errorMsg", ErrorFormatter.format("restart plugin", restartPluginId, pluginId));
                    AnalyticsReporter.onTimedEvent("failed_restart_plugin", 0, 0, extra, "sdk_spileboard");
                }
            }

            @Override
            public void onInstallFailed(String pluginId, String msg) {
                // Hides the loading dialog that showRestartView opened for restartPluginId;
                // restartPluginId itself stays set.
                dismissRestartView();

                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("pluID", pluginId);
                extra.put("errorMsg", msg);
                AnalyticsReporter.onTimedEvent("failed_tryInstallFailed", 0, 0, extra, "sdk_spileboard");
            }
        };
        
        // The provider holds the only reference to this instance; this class keeps none of its
        // own.
        PluginContextProvider.getInstance().put("PluginLaunchCallback", launchCallback);
        
    }
    
    /**
     * Launch path without the permission check, used by startPluginByApp and by restarts that do
     * not need auth. It stores the normalized param in the provider under the plugin's unique id.
     * It shows the loading dialog only when an activity is given and the dialog is not already
     * showing. It then passes the raw param and the normalized extInfo to VehicleManager, with
     * false where checkPermissionAndLaunch passes true.
     */
    private static void launchPlugin(Activity activity, String pluginId, String appId, String param, String protocolInfo, String extInfo, Portals.PAFPluginCallback callback) {
        LogUtil.info("PortalsInternal", "inner start plugin" + pluginId + ", " +protocolInfo);
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("pluID", pluginId);
        extra.put("by", "app");
        
        String normalizedParam = PreferenceUtil.normalizeParam(param);
        
        PluginContextProvider.getInstance().put(FrameworkInfo.makeUniqueId(pluginId), normalizedParam);
        AnalyticsReporter.onEvent("startPlugin", extra);
        
        if (activity != null) {
            
            // 启动插件主题窗口
            LoadingDialog2 loadingDialog = PluginViewController.getOrCreateInstance(activity, pluginId);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        
        reportProtocolInfo(protocolInfo);
        extInfo = PreferenceUtil.normalizeExtInfo(extInfo);
        
        VehicleManager.getInstance().startPlugin(activity, pluginId, appId, param, protocolInfo, extInfo, callback, false, createLaunchDelegate());
    }
    
    static void startPlugin(final Activity activity, final String pluginId, final String appId, final String param, final String protocolInfo, String extInfo, final Portals.PAFPluginCallback callback) {
        LogUtil.info("LaunchFlow", "准备启动" + pluginId);
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("pluID", pluginId);
        
        AnalyticsReporter.onEvent("startPlugin", extra);
        
        // Ids starting with "RNC", such as "RNC01", get no loading dialog here; any other id, such
        // as "RN01", gets one, without the isShowing check that launchPlugin makes.
        if (!pluginId.startsWith("RNC")) {
            LoadingDialog2 loadingDialog = PluginViewController.getOrCreateInstance(activity, pluginId);
            loadingDialog.show();
        }
        
        reportProtocolInfo(protocolInfo);
        extInfo = PreferenceUtil.normalizeExtInfo(extInfo);
        
        // Only the first call in the process registers the callback; later calls return at once.
        registerLaunchCallback();
        
        VehicleManager.getInstance().clearCache();
        
        
        // The token is cleared first so that a param that is not JSON, or has no token field,
        // leaves no token from an earlier launch. Example: param {"token":"t1"} sets "t1"; a
        // non-JSON param hits the catch and the token stays null.
        SessionManager.getInstance().setToken((String)null);
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String token = json.optString("token");
                SessionManager.getInstance().setToken(token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        checkPermissionAndLaunch(activity, pluginId, appId, param, protocolInfo, extInfo, callback);
    }
    
    /**
     * Queues PermissionCheckTask on TaskQueue.queue and handles its PermissionResult in the
     * completion job. On success the launch goes to VehicleManager. On failure the event is
     * reported, and a toast plus the dialog dismissal are posted through activity.runOnUiThread,
     * so activity must not be null on that path.
     */
    private static void checkPermissionAndLaunch(final Activity activity, final String pluginId, final String appId, final String param, final String protocolInfo, final String extInfo, final Portals.PAFPluginCallback callback) {
        TaskExecutor.getInstance().withQueue(TaskQueue.queue)
                .addJob(new PermissionCheckTask(pluginId, protocolInfo))
                .setOnComplete(new Job(new PermissionResult[0]) {
                    @Override
                    public Object execute(Object o) {
                        return onPermissionChecked((PermissionResult) o);
                    }

                    public Void onPermissionChecked(final PermissionResult data) {
                        
                        if (data.success) {
                            LogUtil.info("LaunchFlow", "检查权限通过");
                            VehicleManager.getInstance().startPlugin(activity, pluginId, appId, param, protocolInfo, extInfo, callback, true, createLaunchDelegate());
                        } else {
                            Log.e("LaunchFlow", "检验权限失败: " + data.message);
                            HashMap<String, String> extra = new HashMap<String, String>();
                            extra.put("pluID", pluginId);
                            extra.put("errorMsg", data.message);
                            AnalyticsReporter.onTimedEvent("failed_checkPluginPermission", 0, 0, extra, "sdk_spileboard");
                            
                            LogUtil.e("PortalsInternal", "check permission failed: " + data.message);
                            
                            // A non-zero code shows data.message. Code 0 shows a generic message
                            // asking the user to check the network instead.
                            final String toastMsg = data.code != 0 ? data.message : "请求失败，请检查网络";
                            
                            // The toast and the dialog dismissal touch views, so they are posted
                            // to the UI thread rather than run inside the completion job.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(activity, toastMsg, Toast.LENGTH_SHORT);
                                    PluginViewController.dismissInstance(pluginId);
                                }
                            });
                            
                            
                        }
                        return null;
                    }
                }).build().start();
    }
    
    /**
     * Resets the analytics order info, then sets it from the nested "protocolInfo" object when
     * that object has an orderId or a tradeId. Example: {"protocolInfo":{"orderId":"A1"}} gives
     * setOrderInfo("A1", "") because optString yields an empty string for a missing key. Any
     * failure while parsing is caught by the Throwable handler and leaves the info cleared.
     */
    private static void reportProtocolInfo(String protocolInfo) {
        // Clearing first keeps order info from a previous launch from being attached to this one.
        AnalyticsReporter.setOrderInfo(null, null);
        
        try {
            JSONObject json = new JSONObject(protocolInfo);
            JSONObject protocolJson = json.optJSONObject("protocolInfo");
            if (protocolJson != null) {
                String orderId = protocolJson.optString("orderId");
                String tradeId = protocolJson.optString("tradeId");
                if (!TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(tradeId)) {
                    AnalyticsReporter.setOrderInfo(orderId, tradeId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A new delegate is built for every VehicleManager call. Its only state change is
     * restartPlugin writing the static restartPluginId.
     */
    private static LaunchDelegate createLaunchDelegate() {
        return new LaunchDelegate() {
            @Override
            public void notifyPlugin(Activity activity, String pluginId, String appId, String param) {
                SessionManager.getInstance().saveAccount(activity, appId, param);
            }
            
            @Override
            public void startPluginByApp(Activity activity, String pluginId, String appId, String param, String protocolInfo, String extInfo, Portals.PAFPluginCallback callback) {
                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("pluID", pluginId);
                
                AnalyticsReporter.onEvent("startAppByApp", extra);
                
                launchPlugin(activity, pluginId, appId, param, protocolInfo, extInfo, callback);
            }

            @Override
            public String launchWithResult(Activity activity, String type, String param, String model, String token, boolean isDebug) {
                // Type "1" exchanges a refresh token. "0" and every other type, including null, go
                // to authMerchant.
                if ("0".equals(type)) {
                    return SessionManager.getInstance().authMerchant(activity, param, model, isDebug);
                } else if ("1".equals(type)) {
                    return SessionManager.getInstance().exchangeRefreshToken(activity, param, model, token, isDebug);
                } else {
                    return SessionManager.getInstance().authMerchant(activity, param, model, isDebug);
                }
            }

            @Override
            public void onLaunchComplete() {
            
            }

            @Override
            public String signData(String raw) {
                // Signing goes to whatever signer Portals.getSigner returns at call time; the
                // delegate keeps no signer of its own.
                return Portals.getSigner().getSignature(raw);
            }

            @Override
            public String fetchPluginInfo(Context context, String pluginId, String flag, boolean isDebug) {
                return SessionManager.getInstance().exchangeTokenByAccRelation(context, pluginId, flag, isDebug);
            }

            @Override
            public void restartPlugin(Activity activity, String pluginId) {
                // Recorded before the view is shown, because showRestartView, and later
                // onRestartPlugin and dismissRestartView, all read this field.
                restartPluginId = pluginId;

                showRestartView(activity);

            }
        };
    }

    /**
     * Shows the restart plugin's loading dialog unless no restart id is set, the activity is null
     * or the dialog is already showing.
     */
    private static void showRestartView(Activity activity) {
        if (!TextUtils.isEmpty(restartPluginId) && activity != null) {
            // 启动插件主题窗口
            LoadingDialog2 loadingDialog = PluginViewController.getOrCreateInstance(activity, restartPluginId);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }


    }

    private static void dismissRestartView() {

        // Without a restart id there is no dialog key to dismiss.
        if (TextUtils.isEmpty(restartPluginId)) {
            return;
        }

        PluginViewController.dismissInstance(restartPluginId);
    }
}
