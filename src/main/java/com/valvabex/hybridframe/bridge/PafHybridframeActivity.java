/*
 * Launches a hybrid plugin page in a Cordova-based activity and checks the plugin's local web
 * files against MD5 lists before and while pages load. shouldContinueLaunch picks up the current
 * plugin, queues loading of the MD5 lists and the page relation config on a single background
 * thread, and reads the window layout from appConfig.config. onCreate then loads the start page
 * and reports launch analytics. Each later URL load queues a check of the page, the fixed Cordova
 * scripts and the page's listed dependencies on that same thread, behind the list loading. The
 * first file error sets the shared isError flag, is reported and exits the app on the UI thread,
 * and a per-plugin loading dialog is shown and dismissed around page changes.
 */
package com.valvabex.hybridframe.bridge;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valvabex.common.utils.FileUtil;
import com.valvabex.common.utils.PermissionUtils2;
import com.valvabex.common.utils.ToastUtil;
import com.valvabex.cordova.CordovaUtils;
import com.valvabex.cordova.CordovaWebView;
import com.valvabex.cordova.HybridWebViewClient;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.PafWebViewClient;
import com.valvabex.cordova.PageNavigation;
import com.valvabex.cordova.PluginResponder;
import com.valvabex.hybridframe.PluginLoader;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe.view.LoadingDialog2;
import com.valvabex.hybridframe2.DataCollector;
import com.valvabex.hybridframe2.file.FileManager;
import com.valvabex.hybridframe2.file.FileUtils2;
import com.valvabex.hybridframe2.file.SupportDirs;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.hybridframe_support.crypto.Md5Helper;

import com.valvabex.spileboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts one plugin; almost every method depends on pluginInfo, which
 * shouldContinueLaunch sets.
 */
public class PafHybridframeActivity extends LightCordovaActivity {

    private static final String TAG = PafHybridframeActivity.class.getSimpleName();
    /**
     * Null when PluginLoader has no current plugin; several lifecycle methods check for null
     * because of this.
     */
    PluginInfo pluginInfo;

    BridgeHelper bridgeHelper;
    BridgeHandler bridgeHandler;

    AppConfig appConfig;
    RelationConfig relationConfig;
    /**
     * Set by getSystemProperty and consumed once by the next onResume.
     */
    private String pendingJs;
    /**
     * Maps each file URL under the plugin directory to its expected digest. isEmui fills it on
     * executor2, and verifyFileMd5 reads it.
     */
    private Map<String, String> assetMd5Map = new HashMap<>();
    private Map<String, String> fileMd5Map = new HashMap<>();
    /**
     * Set when no plugin is found or by the first reportFileError or reportAppConfigError call.
     * Once it is set, later reports return early, and finish passes it to the listener.
     */
    boolean isError = false;
    /**
     * A single thread runs tasks in submission order, so the list loading queued at launch
     * finishes before any page check queued after it.
     */
    private ExecutorService executor2 = Executors.newSingleThreadExecutor();

    @Override
    public boolean shouldContinueLaunch() {
        // Created before the plugin check, so registerConfigReceiver returns this same instance
        // even on a failed launch.
        bridgeHelper = new BridgeHelper();
        pluginInfo = PluginLoader.getCurrentPlugin();
        // With no plugin, the launch stops and onCreate takes its isError branch and reports
        // activity_create_error.
        if (pluginInfo == null) {
            isError = true;
            return false;
        }
        // Must come after pluginInfo is assigned, because getDefaultListener casts
        // pluginInfo.vehicle.
        pluginListener = getDefaultListener();

        // Queues the MD5 list loading off the UI thread; the config parsing below continues at the
        // same time.
        if (!executor2.isShutdown()) {
            executor2.execute(new Runnable() {
                @Override
                public void run() {
                    unregisterReceivers();
                }
            });
        }
        // Parsed on the calling thread; an empty or invalid file goes to reportAppConfigError and
        // leaves AppConfig with Java default field values.
        appConfig = new AppConfig(FileUtils2.readText(FileManager.getFileFor(this, pluginInfo, "appConfig.config")));
        isRootMode = appConfig.isTransparentPage;
        // The config gives percentages, so WindowHeight 80 becomes a ratio of 0.8; the default of
        // 100 gives 1.0.
        heightRatio = appConfig.windowHeight / 100f;
        widthRatio = appConfig.windowWidth / 100f;
        paddingBottom = appConfig.paddingBottom;
        paddingLeft = appConfig.paddingLeft;
        paddingRight = appConfig.paddingRight;
        paddingTop = appConfig.paddingTop;
        return true;
    }

    private void unregisterReceivers() {
        // The maps must be filled first, because verifyFileMd5 looks digests up in them. The
        // boolean result on the next line is not used; a mismatch takes effect only through
        // reportFileError.
        isEmui();
        verifyFileMd5(FileManager.getFileUrl(this, pluginInfo, "appConfig.config"));
    }

    /**
     * 验证cordova相关文件是否完整
     */
    private boolean needsLayerWorkaround() {
        // A false result from isMiui means a Cordova script digest differs. In that case the error
        // is reported, the bundled archive is re-extracted, and false is returned.
        if (!isMiui()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("pluID", pluginInfo.pluginId);
            properties.put("pluVersion", pluginInfo.version);
            properties.put("errorMsg", "Cordova files is broken");
            AnalyticsReporter.report("failed_checkCordovaFiles", 0, 0, properties, "sdk_frame");
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("message", "cordova files is broken");
            DataCollector.record("checkFileError", dataMap);

            try {
                // Unpacks cordova.7z from the assets into this plugin version's directory. The
                // method still returns false even when this succeeds, so the caller exits this
                // launch.
                FileUtil.extract7zFromAssert("cordova.7z", PluginManager.getPluginDirById(pluginInfo.pluginId, pluginInfo.version));
            } catch (IOException exception) {
                exception.printStackTrace();

                properties = new HashMap<>();
                properties.put("pluID", pluginInfo.pluginId);
                properties.put("pluVersion", pluginInfo.version);
                properties.put("errorMsg", "fix cordova files failure " + exception.toString());
                AnalyticsReporter.report("failed_reInstallCordovaFiles", 0, 0, properties, "sdk_frame");

                dataMap = new HashMap<>();
                dataMap.put("message", "fix cordova files failure " + exception.toString());
                DataCollector.record("checkFileError", dataMap);
            }
            return false;
        }
        return true;
    }

    // Loads the md5 lists of the plugin and the support files, then the page relation config
    private void isEmui() {
        Md5Helper md5Helper = new Md5Helper();
        String assetRoot = FileManager.getDirUrl(this, pluginInfo);
        List<String> md5List = FileUtils2.readLines(FileManager.getFileFor(this, pluginInfo, "md5.list"));
        // An empty or unreadable plugin list reports an error and stops; the support list and
        // relation.json are then not loaded.
        if (md5List.isEmpty()) {
            reportFileError(pluginInfo.pluginId, "md5.list is broken");
            return;
        }
        try {
            for (String valueString : md5List) {
                LogUtil.debug(valueString, assetRoot + valueString);
                // Each line has the form name=digest, so "js/app.js=ABC" is stored under assetRoot
                // + "js/app.js". A line without "=" throws an index exception, caught below, which
                // ends this loop but not the support-list step.
                String[] valueStrings = valueString.split("=");
                assetMd5Map.put(assetRoot + valueStrings[0], md5Helper.parseMd5(valueStrings[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFileError(pluginInfo.pluginId, "md5.list is broken");
        }
        File supportDir = FileManager.getSupportDir(this);
        md5List = FileUtils2.readLines(new File(supportDir, "md5.list"));
        String fileRoot = "file://" + supportDir.getAbsolutePath() + "/";
        if (md5List.isEmpty()) {
            reportFileError(SupportDirs.getDirName(), "md5.list is broken");
            return;
        }
        try {
            for (String valueString : md5List) {
                String[] valueStrings = valueString.split("=");
                fileMd5Map.put(fileRoot + valueStrings[0], md5Helper.parseMd5(valueStrings[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFileError(SupportDirs.getDirName(), "md5.list is broken");
        }
        // relation.json is itself checked against the plugin list before it is parsed; on a
        // mismatch relationConfig stays null.
        if (!verifyFileMd5(assetRoot + "relation.json")) {
            return;
        }
        relationConfig = new RelationConfig(FileUtils2.readText(FileManager.getFileFor(this, pluginInfo, "relation.json")));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-enables toasts after any permission result, whether or not the permission was
        // granted.
        ToastUtil.enabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        // Permissions are requested before the launch work in super.onCreate.
        PermissionUtils2.requestPermissions(this, permissions);
        LogUtil.debug("RunFlow", "界面开始创建");
        // A recreated activity, for example after the process was killed, is not restored; it
        // still runs super.onCreate and then exits.
        if (savedInstanceState != null) {
            super.onCreate(savedInstanceState);
            exitApp(false);
            return;
        }
        super.onCreate(savedInstanceState);

        // True here when no plugin was found or appConfig failed to parse; a background MD5 error
        // may also have set it already.
        if (isError) {
            LogUtil.debug("RunFlow", "发生错误，即将退出");
            final HashMap<String, String> activityCreateError = new HashMap<>();
            if (pluginInfo != null) {
                activityCreateError.put("pluID", pluginInfo.pluginId);
                activityCreateError.put("pluVersion", pluginInfo.version);
            }
            activityCreateError.put("errorMsg", "onCreate isError is true");
            AnalyticsReporter.report("activity_create_error", 0, 0, activityCreateError, "sdk_frame");
            return;
        }
        // A float-view-only plugin gets a blank root view loaded with an empty URL, so no start
        // page is verified.
        if (appConfig.onlyLoadFloatView) {
            this.rootViewId = "blank";
            loadRootUrl("");
        } else {
            this.rootViewId = "root2";
            String startUrl = FileManager.getFileUrl(PafHybridframeActivity.this, pluginInfo, appConfig.startPage);
            // The callback list starts with the start URL; any rootJs from the intent is attached
            // to it at index 0.
            ArrayList<String> callBacks = new ArrayList<>();
            callBacks.add(startUrl);

            String rootJs = getIntent().getStringExtra("rootJs");
            if (rootJs != null) {
                addCallbackList(rootJs, 0, callBacks);
            }
            loadRootUrl(startUrl);

            // The flag is a string compared without case, so "TRUE" also matches. Missing header
            // keys reach updateViewParams as "" through optString.
            if (appConfig.welcomeUsingNativeHeader.equalsIgnoreCase("true")) {
                JSONObject headerConfig = appConfig.welcomeNativeHeaderConfig;
                if (headerConfig == null) {
                    Log.w("AppConfig", "welcomeUsingNativeHeader is true,but welcomeNativeHeaderConfig is null");
                } else {
                    updateViewParams(startUrl, headerConfig.optString("title"), headerConfig.optString("buttonStyle"), headerConfig.optString("rightMark"), headerConfig.optString("rightButton")
                            , headerConfig.optString("leftBtnShow"), headerConfig.optString("backgroundColor"), headerConfig.optString("rightTitleSize"), headerConfig.optString("barTranslucentAlpha"), headerConfig.optString("stretchToTop"));
                }
            }
        }
        // Tells the listener that the plugin has started.
        if (pluginListener != null) {
            // 启动插件
            pluginListener.onObjectEvent(pluginInfo);
        }

        final HashMap<String, String> pluginStartSuccess = new HashMap<>();
        pluginStartSuccess.put("pluID", pluginInfo.pluginId);
        pluginStartSuccess.put("pluVersion", pluginInfo.version);
        AnalyticsReporter.report("launchPluginSuccess", pluginStartSuccess);
        final HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("pluID", pluginInfo.pluginId);
        dataMap.put("pluVersion", pluginInfo.version);
        DataCollector.record("activityStarted", dataMap);
        // Outside production, a long toast shows the plugin id and version.
        if (!Env.PRD.equals(ConfigManager.getInstance().getAppEnv())) {
            ToastUtil.showToast(this, pluginInfo.pluginId + ", " + pluginInfo.version, Toast.LENGTH_LONG);
        }
        LogUtil.debug("RunFlow", pluginInfo.pluginId + "界面已创建完成");
    }

    @Override
    protected int getInitialTransition() {
        // Maps welcomeAnimationDirection to 0–3; see getAnimationType.
        return appConfig.getAnimationType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript stored by getSystemProperty runs on resume, posted to the UI thread.
        if (!TextUtils.isEmpty(pendingJs)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the scheme when it is missing, so "refresh()" becomes
                    // "javascript:refresh()".
                    if (!pendingJs.startsWith("javascript:")) {
                        pendingJs = "javascript:" + pendingJs;
                    }
                    executeJavascript(pendingJs);
                    // Cleared after running so the same script is not executed again on later
                    // resumes.
                    pendingJs = null;
                }
            });
        }
    }

    @Override
    protected HybridWebViewClient createWebViewClient(final CordovaWebView webView) {
        return new PafWebViewClient(this, webView, FileManager.getDirUrl(this, pluginInfo));
    }

    @Override
    public void loadRootUrl(String url) {
        LogUtil.debug(TAG, "load url : " + url);
        final HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("pluID", pluginInfo.pluginId);
        dataMap.put("url", url);
        DataCollector.record("loadUrl", dataMap);

        super.loadRootUrl(url);
    }

    @Override
    protected void onUrlLoading(final String url) {
        // Queued behind the list loading so the maps are ready; after onDestroy shuts the executor
        // down, the check runs on the calling thread instead.
        if (!executor2.isShutdown()) {
            executor2.submit(new Runnable() {
                @Override
                public void run() {
                    verifyPageFiles(url);
                }
            });
        } else
            verifyPageFiles(url);
    }

    public void postOpenUrl(final PageNavigation.PageOpenRequest request, final PluginResponder responder) {
        // External URLs are not passed on here; only local ones reach the superclass, posted to
        // the UI thread.
        if (!CordovaUtils.isExternalUrl(request.url)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PafHybridframeActivity.super.handleOpenResult(request, responder);
                }
            });
        }
    }

    @Override
    public void handleSwitchResult(final PageNavigation.PageSwitchRequest request, final PluginResponder responder) {
        // Same filtering as postOpenUrl: only non-external switch requests reach the superclass,
        // on the UI thread.
        if (!CordovaUtils.isExternalUrl(request.url)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PafHybridframeActivity.super.handleSwitchResult(request, responder);
                }
            });
        }
    }

    private boolean verifyPageFiles(final String url) {
        //返回文件md5验证结果
        if (verifyFileMd5(url)) {
            // When the page itself is valid, the fixed Cordova scripts are checked next; a
            // mismatch shows a toast and exits without restoring.
            if (!needsLayerWorkaround()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(PafHybridframeActivity.this, "文件已损坏，请重新打开", Toast.LENGTH_SHORT);
                    }
                });
                exitApp(false);
                return false;
            }
            // relationConfig is built in isEmui, which runs earlier on the same executor.
            Iterable<String> allDependencies = relationConfig.getDependencies(url);
            String rootDirPath = FileManager.getDir(this, pluginInfo).getAbsolutePath();
            String assetDirPaht = FileManager.getAppsDir(this).getAbsolutePath();

            for (String file : allDependencies) {
                //通用组件文件
                String fileUrl = file.contains(SupportDirs.getDirName()) ? "file://" + assetDirPaht + "/" :
                        "file://" + rootDirPath + "/";
                // The first dependency that fails stops the loop, and reportFileError has already
                // handled the exit.
                if (!verifyFileMd5(fileUrl + file)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Parsed relation.json: mustHave lists files needed by every page, and condition maps a page
     * path to its own extra files.
     */
    class RelationConfig {
        List<String> mustHaveList = new ArrayList<>();
        JSONObject conditionJson;

        public RelationConfig(String source) {
            try {
                if (TextUtils.isEmpty(source)) {
                    throw new JSONException("Relation.json is empty");
                }
                JSONObject config = new JSONObject(source);
                JSONArray array = config.optJSONArray("mustHave");
                if (array != null) {
                    // Reads the array from the end, so mustHaveList holds the entries in reverse
                    // order.
                    int size = array.length() - 1;
                    for (; size >= 0; --size) {
                        mustHaveList.add(array.getString(size));
                    }
                }
                conditionJson = config.optJSONObject("condition");
            } catch (JSONException e) {
                // On failure conditionJson stays null, so getDependencies returns nothing, and the
                // error is reported once through reportFileError.
                reportFileError(pluginInfo.pluginId, "DependList content " + source);
                e.printStackTrace();
            }
        }

        public ArrayList<String> getDependencies(String url) {
            // A null conditionJson also results when relation.json has no "condition" object.
            if (conditionJson == null) {
                //已经报过错了
                return new ArrayList<>();
            }
            if (url.startsWith("file:///")) {
                url = url.substring("file://".length());
            }
            url = url.substring(FileManager.getDir(PafHybridframeActivity.this, pluginInfo).getAbsolutePath().length() + 1);
            JSONArray jsonArray = conditionJson.optJSONArray(url);
            ArrayList<String> files = new ArrayList<>();
            // A page with no condition entry returns an empty list, so the mustHave files are not
            // added for it.
            if (jsonArray == null) {
                return files;
            }
            try {
                // Condition entries are also added in reverse order; on a bad entry, the entries
                // collected so far are kept and mustHave is still appended.
                for (int i = jsonArray.length() - 1; i >= 0; --i) {
                    files.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // mustHave files come after the page's own files; duplicates are not removed.
            files.addAll(mustHaveList);
            return files;
        }
    }

    /**
     * Checks five Cordova scripts in the plugin root against fixed digests. String.equals requires
     * an exact match, including letter case; the first mismatch logs the actual digest and returns
     * false.
     */
    private boolean isMiui() {
        File pluginRoot = FileManager.getDir(PafHybridframeActivity.this, pluginInfo);
        String domJSMd5 = PreferenceUtil.fileMd5(new File(pluginRoot, "cordova.js"));
        if (!"EB42A16CEBBBA1FFA5D5E026E769E827".equals(domJSMd5)) {
            LogUtil.error(TAG, "cordova.js is not real " + domJSMd5);
            return false;
        }

        domJSMd5 = PreferenceUtil.fileMd5(new File(pluginRoot, "cordova_plugins.js"));
        if (!"475A6939C77647A942D7D47177440F98".equals(domJSMd5)) {
            LogUtil.error(TAG, "cordova_plugins.js is not real " + domJSMd5);
            return false;
        }

        domJSMd5 = PreferenceUtil.fileMd5(new File(pluginRoot, "plugins/bridge/bridge.js"));
        if (!"C52620F96264C8826DDD8CDE10083E7A".equals(domJSMd5)) {
            LogUtil.error(TAG, "plugins/bridge/bridge.js is not real " + domJSMd5);
            return false;
        }

        domJSMd5 = PreferenceUtil.fileMd5(new File(pluginRoot, "plugins/org.apache.cordova.dialogs/www/notification.js"));
        if (!"C1F3069A77A05DD7D1D6DBDE208F268F".equals(domJSMd5)) {
            LogUtil.error(TAG, "plugins/org.apache.cordova.dialogs/www/notification.js is not real " + domJSMd5);
            return false;
        }

        domJSMd5 = PreferenceUtil.fileMd5(new File(pluginRoot, "plugins/org.apache.cordova.dialogs/www/android/notification.js"));
        if (!"93EC39B3E0AC61343C5DDC9EE9FD6CBD".equals(domJSMd5)) {
            LogUtil.error(TAG, "plugins/org.apache.cordova.dialogs/www/android/notification.js is not real " + domJSMd5);
            return false;
        }
        return true;
    }

    //验证文件真伪：用md5比对方式验证
    private boolean verifyFileMd5(String fileUrl) {
        LogUtil.debug("isRealFile", fileUrl);
        // An empty URL counts as valid.
        if (TextUtils.isEmpty(fileUrl)) {
            return true;
        }
        String fileName = fileUrl.substring("file://".length());
        String fileMd5 = PreferenceUtil.fileMd5(fileName);
        String md5String;
        String pluginId;
        // The lookup table depends on the file location: files in the support directory use
        // fileMd5Map, and all other files use assetMd5Map.
        if (SupportDirs.isSupportPath(fileName)) {
            md5String = fileMd5Map.get(fileUrl);
            pluginId = SupportDirs.getDirName();
        } else {
            md5String = assetMd5Map.get(fileUrl);
            pluginId = pluginInfo.pluginId;
        }
        // A file with no listed digest, or a file whose digest could not be computed, fails in the
        // same way as a mismatch.
        if (TextUtils.isEmpty(md5String) || TextUtils.isEmpty(fileMd5)) {
            reportFileError(pluginId, fileUrl + " fileMD5 " + fileMd5 + ", listMD5 " + md5String);
            return false;
        } else if (!md5String.equals(fileMd5)) {
            reportFileError(pluginId, fileUrl + " fileMD5 " + fileMd5 + ", listMD5 " + md5String);
            return false;
        } else {
            LogUtil.debug(TAG, fileUrl + " is real , rsa hit");
            return true;
        }
    }

    private void reportFileError(final String pluginId, final String fileName) {
        // Only the first error is reported and exits; later calls from other checks return
        // immediately.
        if (isError) {
            return;
        }
        isError = true;
        LogUtil.error(TAG, "fileError : " + fileName + ", " + pluginId);
        // The listener callback and exitApp run on the UI thread because this method is often
        // called from executor2. The listener's boolean is true when the error belongs to the
        // support directory.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pluginListener != null) {
                    pluginListener.onNetworkStateChanged(PafHybridframeActivity.this, pluginId.equals(SupportDirs.getDirName()), "fileError:" + fileName);
                }
                exitApp(isError);
            }
        });
        final HashMap<String, String> properties = new HashMap<>();
        // Analytics always records this plugin's id and version, even when pluginId is the support
        // directory name; the data record uses the pluginId argument.
        properties.put("pluID", pluginInfo.pluginId);
        properties.put("pluVersion", pluginInfo.version);
        properties.put("errorMsg", "fileError " + fileName);
        AnalyticsReporter.report("failed_fileError", 0, 0, properties, "sdk_frame");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("pluID", pluginId);
        dataMap.put("message", fileName);
        DataCollector.record("checkFileError", dataMap);
    }

    /**
     * Same flow as reportFileError but under the failed_appConfigError event. It can run during
     * shouldContinueLaunch, from the AppConfig constructor.
     */
    private void reportAppConfigError(final String pluginId, final String fileName) {
        if (isError) {
            return;
        }
        isError = true;
        LogUtil.error(TAG, "fileError : " + fileName + ", " + pluginId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pluginListener != null) {
                    pluginListener.onNetworkStateChanged(PafHybridframeActivity.this, pluginId.equals(SupportDirs.getDirName()), "fileError:" + fileName);
                }
                exitApp(isError);
            }
        });
        final HashMap<String, String> properties = new HashMap<>();
        properties.put("pluID", pluginInfo.pluginId);
        properties.put("pluVersion", pluginInfo.version);
        properties.put("errorMsg", "fileError " + fileName);
        AnalyticsReporter.report("failed_appConfigError", 0, 0, properties, "sdk_frame");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("pluID", pluginId);
        dataMap.put("message", fileName);
        DataCollector.record("checkFileError", dataMap);
    }

    @Override
    public void restorePreviousView(final int index) {
        // Posting keeps the superclass call on the UI thread, whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PafHybridframeActivity.super.restorePreviousView(index);
            }
        });
    }

    @Override
    public void closePage(final PageNavigation.PageCloseRequest request) {
        // Same UI-thread posting as restorePreviousView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PafHybridframeActivity.super.closePage(request);
            }
        });
    }

    @Override
    public PluginListener getDefaultListener() {
        // Casts whatever the plugin carries as vehicle; a vehicle of another type throws
        // ClassCastException.
        return (PluginListener) pluginInfo.vehicle;
    }

    @Override
    protected void setBackEnabled(boolean enable) {
        if (pluginInfo == null) {
            return;
        }
        final LoadingDialog2 dialog = PluginViewController.getOrCreateInstance(this, pluginInfo.pluginId);
        // When disabling while the dialog is already showing, nothing changes; in every other case
        // the dialog is shown.
        if (!enable && dialog.isShowing()) {
            return;
        }
        if (!isFinishing()
                && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !isDestroyed())) {
            dialog.show();
        }
    }

    @Override
    protected void onRoot2Load() {
        if (pluginInfo == null) {
            return;
        }
        // A plugin-less activity skips the listener call.
        pluginListener.onDestroyed();
    }

    @Override
    protected void onViewsChanged() {
        if (pluginInfo != null) {
            // Dismisses the dialog but keeps its registry entry, unlike onViewReady.
            LoadingDialog2 dialog = PluginViewController.getInstance(pluginInfo.pluginId);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onViewReady() {
        if (pluginInfo == null) {
            return;
        }
        String appId = pluginInfo.pluginId;
        LoadingDialog2 dialog = PluginViewController.getInstance(appId);
        // The dialog is dismissed and unregistered only when no error occurred and it is showing.
        if (dialog != null && !isError && dialog.isShowing()) {
            dialog.dismiss();
            PluginViewController.removeInstance(appId);
        }
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public String getPluginId() {
        // Returns "" rather than null when no plugin is loaded.
        if (pluginInfo != null) {
            return pluginInfo.pluginId;
        }
        return "";
    }

    public String prepareWebView() {
        // Throws if pluginInfo is null; registerPhoneReceiver uses the value as the handler id.
        return pluginInfo.pluginId;
    }

    public BridgeHelper registerConfigReceiver() {
        // Lazily creates the helper; it normally already exists from shouldContinueLaunch.
        if (bridgeHelper == null) {
            bridgeHelper = new BridgeHelper();
        }
        return bridgeHelper;
    }


    public BridgeHandler registerPhoneReceiver() {
        if (bridgeHandler == null) {
            // Created once, with the plugin id and this activity, and then reused.
            bridgeHandler = new BridgeHandler(prepareWebView(), this);
        }
        return bridgeHandler;
    }

    /**
     * Stores javascript that is executed on the next resume.
     *
     * @param url javascript to be executed, with or without the "javascript:" prefix.
     */
    public void getSystemProperty(String url) {
        // Only stores the script; nothing runs until onResume.
        pendingJs = url;
    }

    /**
     * Values from appConfig.config. Missing keys take the optX defaults, but when parsing fails
     * every field keeps its Java default, so windowHeight and windowWidth become 0 rather than
     * 100.
     */
    class AppConfig {
        boolean onlyLoadFloatView;
        String startPage = null;
        boolean showLoadingForFirstPage;
        int windowHeight;
        int windowWidth;
        int paddingTop;
        int paddingLeft;
        int paddingRight;
        int paddingBottom;
        boolean isTransparentPage;
        String welcomeAnimationDirection;
        //增加首页显示导航栏数据
        String welcomeUsingNativeHeader;
        JSONObject welcomeNativeHeaderConfig;

        public AppConfig(String appConfig) {
            try {
                // Treats empty content as invalid JSON so that both cases go to the same error
                // report.
                if (TextUtils.isEmpty(appConfig)) {
                    throw new JSONException("AppConfig is empty");
                }
                JSONObject config = new JSONObject(appConfig);
                onlyLoadFloatView = config.optBoolean("IsOnlyLoadFloatView_141231", false);
                windowHeight = config.optInt("WindowHeight", 100);
                windowWidth = config.optInt("WindowWidth", 100);
                paddingTop = config.optInt("ShowWebviewPadding_Top", 0);
                paddingLeft = config.optInt("ShowWebviewPadding_Left", 0);
                paddingRight = config.optInt("ShowWebviewPadding_Right", 0);
                paddingBottom = config.optInt("ShowWebviewPadding_Bottom", 0);

                // With no StartPage key, startPage stays null.
                startPage = config.optString("StartPage", null);
                showLoadingForFirstPage = config.optBoolean("showLoadingForFirstPage", true);
                isTransparentPage = config.optBoolean("isTransparentPage", false);
                welcomeAnimationDirection = config.optString("welcomeAnimationDirection", "R");
                welcomeUsingNativeHeader = config.optString("welcomeUsingNativeHeader", "false");
                welcomeNativeHeaderConfig = config.optJSONObject("welcomeNativeHeaderConfig");

            } catch (JSONException e) {
                reportAppConfigError(pluginInfo.pluginId, "AppConfig" + ", content " + appConfig);
                e.printStackTrace();
            }
        }

        int getAnimationType() {
            int animationType = 0;
            // R or r gives 0, L or l gives 1, T or t gives 2, and B or b gives 3; null or any
            // other value gives 0, the same as the default "R".
            switch (welcomeAnimationDirection == null ? "" : welcomeAnimationDirection) {
                case "R":  //向右
                case "r":
                    animationType = 0;
                    break;
                case "L":   //向左
                case "l":
                    animationType = 1;
                    break;
                case "T":   //向上
                case "t":
                    animationType = 2;
                    break;
                case "B":
                case "b":
                    animationType = 3;
                    break;
                default:
                    break;
            }
            return animationType;
        }

    }

    @Override
    public void finish() {
        // The listener learns whether the plugin ended with an error before the views are torn
        // down.
        if (pluginListener != null) {
            pluginListener.onObjectEventFlag(pluginInfo, isError);
        }
        // After an error, the dialog is left registered by skipping onViewReady; onViewsChanged
        // below still dismisses it.
        if (!isError) {
            onViewReady();
        }
        onViewsChanged();
        super.finish();
        // Replaces the default close animation after super.finish.
        overridePendingTransition(R.anim.paf_open_enter, R.anim.paf_close_exit);
    }

    @Override
    public void onDestroy() {
        if (executor2 != null) {
            // shutdownNow interrupts a running check and drops queued ones; any later onUrlLoading
            // then runs its check directly.
            executor2.shutdownNow();
        }
        super.onDestroy();
    }
}
