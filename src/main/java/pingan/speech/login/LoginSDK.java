/*
 * Initializes a speech SDK for the host app and keeps the engine config it runs on in static
 * fields, which static getters expose. initialSDK(Context) reuses an AES-encrypted config cached
 * in shared preferences when the app version is unchanged and the cache is at most 7 days old.
 * Otherwise it starts InitSDKConfigTask, which posts the package name to a config service and,
 * once the result is back on the main thread, parses and caches the reply. obtainConfigInfo fills
 * the fields from the decrypted JSON and derives the asr/tts/nlp switches; every report to the
 * static init listener clears it, so a registered listener hears at most one outcome.
 * setOnCallPermissionListener separately probes microphone access with a short trial recording.
 */
package pingan.speech.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.util.Logs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

import pingan.speech.constant.PAKey;
import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.util.AesUtil;
import pingan.speech.util.AudioRecorder;
import pingan.speech.util.FileUtils2;
import pingan.speech.util.HttpUtil;
import pingan.speech.util.LogFileCleaner;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.SpStore;

/**
 * Only the record permission probe uses the singleton instance; the config state and the init flow
 * are static, so initialSDK does not need getInstance first.
 */
public final class LoginSDK {
    private static final String TAG = LoginSDK.class.getSimpleName();
    /**
     * Created lazily under the class lock by getInstance and never reset.
     */
    private static LoginSDK instance = null;
    
    private OnCallPermissionListener permissionListener;
    /**
     * Static so that the async config task can reach it; each report sets it back to null, so a
     * new listener must be set before each init to hear that init's result.
     */
    private static InitSDKListener initListener;

    // save the found http AddressList
    private static String ANALYSIS_URL = "";
    /**
     * Empty until a config is parsed or set manually; the getters encrypt whatever value the field
     * holds at the time of the call.
     */
    private static String RECOGNIZE_OPTIMIZE_URL = "";
    private static String LOG_RECORD_URL = "";
    private static String ENV = "";
    //identify function value and nlp/tts
    private static String FUNCTION_VALUE;
    /**
     * Bit 0 of FUNCTION_VALUE; the manual init path and the service fallback set all three
     * switches to true.
     */
    private static boolean asrEnabled;
    private static boolean ttsEnabled;
    private static boolean nlpEnabled;

    //sdk data config
    private static String ENGINE_URL;
    /**
     * A config counts as usable only when both this and ENGINE_URL are non-empty.
     */
    private static String APP_ID;
    private static String EOS_VALUE;
    /**
     * Set in initialSDK before any fetch starts and sent as the bundleId in the config request.
     */
    private static String appPackageName;

    //sdk store sp
    private static int versionCode;//identify apk version code
    /**
     * Read from the package manager in initialSDK, or set to temp_version/999 on failure, and
     * saved with a fetched config so that an app update can be detected on a later start.
     */
    private static String versionName;//identify apk version name

    //whether open log debug(start/stop). default is false.
    private static boolean debugMode = false;//want to show log ?
    /**
     * Default log location; setDebugLog can replace it, and initialSDK passes it to the engine
     * logs.
     */
    private static String basePath = FileUtils2.getLogDirPath();//log path
    public static final String PRD = "prd";
    public static final String STG = "stg";
    /**
     * Start time of the latest initialSDK call; a freshly fetched config is saved with it, and the
     * cache age is measured against the saved value.
     */
    private static long updateTime = 0;

    private LoginSDK() {

    }

    public static synchronized LoginSDK getInstance() {
        if (instance == null) {
            instance = new LoginSDK();
        }
        return instance;
    }

    /**
     * Returns before the config is known whenever a fetch is needed, and the result then arrives
     * later on the init listener. The engine log flags and SpeechUtility are set up before any
     * config is loaded, whichever branch follows.
     */
    public static void initialSDK(final Context context) {
        PALogUtil.w(TAG, "---initialSDK---SDKVersion:v2.1.3_20190408");

        //compare config version,determine whether to reload
        final SpStore spStore = new SpStore("initSDKSP", context.getApplicationContext());
        int vCodeSave = spStore.getInt("VersionCode", 0);
        String vNameSave = spStore.getString("VersionName", "");
        updateTime = System.currentTimeMillis();
        // With no saved time, the default is the current time, so the age comes out as 0 and only
        // the version check decides.
        long updateTimeSave = spStore.getLong("UpdateTime", updateTime);
        long timeNow = updateTime - updateTimeSave;

        //get sdk config info
        appPackageName = context.getApplicationContext().getPackageName();
        PALogUtil.w(TAG, "【SHA1】initialSDK---sha1=" + appPackageName);
        // Stored encrypted; null on a first run or after the store was cleared.
        String configInfo = spStore.getString("SDK_CONFIG", null);
        //apply the debug log settings to the engine
        PALogUtil.w(TAG, "debug mode:" + debugMode + "---path:" + basePath);
        // The flags are read at this point, so debugMode and basePath changes made after this call
        // do not reach these engine logs.
        Logs.setSaveFlag(debugMode, basePath);
        Logs.setPerfFlag(debugMode);
        Logs.setPrintFlag(debugMode);

        SpeechUtility.createUtility(context, null);

        PALogUtil.w(TAG, "---initialSDK---debugMode=" + debugMode + "--BASE_PATH=" + basePath);


        // On failure, init goes on with placeholder version values, but the listener has already
        // been told of the failure and cleared, so a later success is not reported.
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            PALogUtil.e(TAG, "---initialSDK---" + Log.getStackTraceString(e));
            versionName = "temp_version";
            versionCode = 999;
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41003, "初始化错误，获取应用版本信息失败"));
                initListener = null;
            }
        }

        // 7 days is 604800000 ms. For example, an unchanged version with a cache saved 2 days ago
        // (172800000 ms) takes the cached branch, while one saved 8 days ago (691200000 ms)
        // refetches.
        PALogUtil.d(TAG, "---initialSDK---vCodeThis=" + versionCode + "--vNameThis=" + versionName);
        // the cached config is reused for at most 7 days
        if (versionCode == vCodeSave && versionName.equals(vNameSave) && timeNow <= 604800000L) {
            PALogUtil.d(TAG, "---initialSDK---old version---");
            //HttpUtil to obtain and parser the config info.
            if (configInfo == null || configInfo.equals("")) {
                // The version matches but nothing is cached, so the config is fetched as on a
                // fresh install.
                new InitSDKConfigTask(context).execute();
            } else {
                try {
                    configInfo = AesUtil.decrypt(configInfo, PAKey.aesKey());
                } catch (Exception e) {
                    PALogUtil.e(TAG, "---initialSDK---decode err:" + Log.getStackTraceString(e));
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                        initListener = null;
                    }
                    // The empty string makes obtainConfigInfo fail, and its own report is skipped
                    // because the listener was just cleared.
                    configInfo = "";
                }
                // A cached config keeps the time it was fetched at, so the cache
                // will be refetched once the 7 days run out.
                if (obtainConfigInfo(configInfo)) {
                    spStore.putLong("UpdateTime", updateTimeSave);
                }
            }
        } else {
            // An app update, a cache older than 7 days and a first run all land here; the fetch is
            // async, so initialSDK returns before the listener hears anything.
            PALogUtil.d(TAG, "---initialSDK---new version/updateTime");
            //HttpUtil to obtain and parser the config info.
            new InitSDKConfigTask(context).execute();
        }

        //clear temp files
        try {
            // Runs the temp dir cleanup on its own thread so that init does not wait on file
            // deletion; errors here are only logged.
            LogFileCleaner lcThread = new LogFileCleaner();
            lcThread.setSrcDir(FileUtils2.getTempDirPath());
            new Thread(lcThread).start();
            PALogUtil.i(TAG, "---initialSDK--del temp...");
        } catch (Exception e) {
            PALogUtil.e(TAG, "---initialSDK---delete temp file error:" + Log.getStackTraceString(e));
        }

        PALogUtil.d(TAG, "---initialSDK finish---");
    }

    /**
     * parser the config info
     */
    private static boolean obtainConfigInfo(String configInfo) {
        // Returns true only when the JSON parses and APP_ID and ENGINE_URL are both non-empty;
        // each outcome is reported to the listener, if one is set, which is then cleared.
        PALogUtil.w(TAG, "---obtainConfigInfo---in：" + configInfo);
        // These marker strings from the service count as an empty config, the same as null or the
        // empty string.
        if (configInfo == null || configInfo.equals("") || "noApp".equals(configInfo) || "null".equals(configInfo) || "app is null".equals(configInfo)) {
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误，后台配置为空"));
                initListener = null;
            }
            PALogUtil.e(TAG, "---obtainConfigInfo---null || noApp:");
            return false;
        }

        boolean isSuc = false;
        try {
            JSONTokener jsonParser = new JSONTokener(configInfo);
            JSONObject jsonObject = new JSONObject(jsonParser);
            // Unlisted keys are ignored, and a missing key leaves its static field as it was, so
            // values from an earlier parse or a manual init can carry over.
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = "" + it.next();
                switch (key) {
                    case "APP_ID":
                        APP_ID = jsonObject.getString("APP_ID");
                        break;
                    case "ENGINE_URL":
                        ENGINE_URL = jsonObject.getString("ENGINE_URL");
                        break;
                    case "FUNCTION_VALUE":
                        FUNCTION_VALUE = jsonObject.getString("FUNCTION_VALUE");
                        break;
                    case "ENV":
                        ENV = jsonObject.getString("ENV");
                        break;
                    case "LOG_RECORD_URL":
                        LOG_RECORD_URL = jsonObject.getString("LOG_RECORD_URL");
                        break;
                    case "ANALYSIS_URL":
                        ANALYSIS_URL = jsonObject.getString("ANALYSIS_URL");
                        break;
                    case "RECOGNIZE_OPTIMIZE_URL":
                        RECOGNIZE_OPTIMIZE_URL = jsonObject.getString("RECOGNIZE_OPTIMIZE_URL");
                        break;
                    case "EOS_VALUE":
                        EOS_VALUE = jsonObject.getString("EOS_VALUE");
                        break;

                    default:
                        break;
                }
            }

            PALogUtil.d(TAG, "---obtainConfigInfo---" + APP_ID + "--" + ENGINE_URL + "--VALUE=" + FUNCTION_VALUE + "--" + ENV + "--EOS_VALUE=" + EOS_VALUE + "--ANALYSIS_URL=" + ANALYSIS_URL + "--RECOGNIZE_OPTIMIZE_URL=" + RECOGNIZE_OPTIMIZE_URL);

            // An absent or empty FUNCTION_VALUE leaves the three switches as they were.
            if (FUNCTION_VALUE != null && !FUNCTION_VALUE.equals("")) {
                //回显识别能力asr/tts/nlp
                try {
                    // Bit 2 enables nlp, bit 1 tts and bit 0 asr; for example, "5" is binary 101,
                    // which turns nlp on, tts off and asr on, and "7" turns all three on. A
                    // non-numeric value reports failure and clears the listener here, yet parsing
                    // goes on, so the check below can still return true without any success
                    // report.
                    int code = Integer.valueOf(FUNCTION_VALUE);
                    nlpEnabled = ((code >> 2) & 1) == 1;
                    ttsEnabled = ((code >> 1) & 1) == 1;
                    asrEnabled = ((code) & 1) == 1;
                    PALogUtil.i(TAG, "---obtainConfigInfo---function=" + code + "---asr=" + asrEnabled + "---nlp=" + nlpEnabled + "---tts=" + ttsEnabled);
                } catch (Exception e) {
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                        initListener = null;
                    }
                    PALogUtil.e(TAG, "---obtainConfigInfo---function--error:" + Log.getStackTraceString(e));
                }
            }
            
            // This check alone sets the return value; a bad FUNCTION_VALUE does not change it.
            if (APP_ID == null || APP_ID.equals("") || ENGINE_URL == null || ENGINE_URL.equals("")) {
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误，后台配置为空"));
                    initListener = null;
                }
                PALogUtil.e(TAG, "---obtainConfigInfo---appid | url empty");
            } else {
                if (initListener != null) {
                    initListener.onInitSDKState(true, null);
                    initListener = null;
                }
                isSuc = true;
                PALogUtil.w(TAG, "---obtainConfigInfo---success!!!");
            }
        } catch (Exception e) {
            // Reached when the text does not parse as a JSON object; the result stays false.
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                initListener = null;
            }
            PALogUtil.e(TAG, "---obtainConfigInfo---Exception---config err---" + Log.getStackTraceString(e));
        }

        return isSuc;
    }

    /**
     * Callback for the record permission probe; its methods run on the probe's background thread,
     * not on the caller's thread.
     */
    public interface OnCallPermissionListener {
        /**
         * on success get permission for record
         */
        void onAcquirePermissionSuccess();

        /**
         * on fail when try to record
         */
        void onAcquirePermissionFail();
    }

    /**
     * check the permission for record audio.
     */
    private void checkRecorderPermission() {

        // Probes by recording for 100 ms on a new thread so that start, sleep and stop do not
        // block the caller; the recorded size decides the result, not a permission query.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorder recorder = AudioRecorder.getInstance();
                // Stays 400 if startRecording throws, so the log shows that start never returned a
                // value.
                int star_err = 400;
                try {
                    star_err = recorder.startRecording();
                    Thread.sleep(100);
                } catch (Exception t) {
                    PALogUtil.e(TAG, "---checkRecorderPermission---Exception" + Log.getStackTraceString(t));
                } finally {
                    // Stop runs in finally so that the recorder is stopped even after an
                    // exception; a size of -1 or 0 then counts as no permission, and any larger
                    // size counts as granted.
                    recorder.stopRecording();
                    if (recorder.getRecordingSize() == -1) {
                        PALogUtil.e(TAG, "---checkRecorderPermission---fileSize=-1" + "---start_err=" + star_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionFail();
                        }
                    } else if (recorder.getRecordingSize() == 0) {
                        PALogUtil.e(TAG, "---checkRecorderPermission---fileSize=0" + "---start_err=" + star_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionFail();
                        }
                    } else {
                        PALogUtil.w(TAG, "---checkRecorderPermission---fileSize=" + recorder.getRecordingSize() + "---start_err=" + star_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionSuccess();
                        }
                    }
                    // The probe audio is needed only for its size, so its temp file is removed
                    // after the listener has been called.
                    File tempFile = new File(AudioRecorder.getTempFilePath());
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                }

            }
        });

        thread.start();
    }

    /**
     * Each string getter hands out the stored value encrypted with PAKey.aesKey(), the same key
     * used to decrypt the cached config, so a caller has to decrypt it.
     */
    public static String getAnalysisUrl() {
        return AesUtil.encrypt(ANALYSIS_URL, PAKey.aesKey());
    }

    public static String getLogRecordUrl() {
        return AesUtil.encrypt(LOG_RECORD_URL, PAKey.aesKey());
    }

    public static String getENV() {
        return AesUtil.encrypt(ENV, PAKey.aesKey());
    }

    public static String getAPPID() {
        return AesUtil.encrypt(APP_ID, PAKey.aesKey());
    }

    public static String getEngineUrl() {
        return AesUtil.encrypt(ENGINE_URL, PAKey.aesKey());
    }

    /**
     * Plain booleans, unlike the string getters; false until a config, the fallback or a manual
     * init sets them.
     */
    public static boolean getFunctionASR() {
        return asrEnabled;
    }

    public static boolean getFunctionNLP() {
        return nlpEnabled;
    }

    public static boolean getFunctionTTS() {
        return ttsEnabled;
    }

    public static String getEosValue() {
        return AesUtil.encrypt(EOS_VALUE, PAKey.aesKey());
    }

    /**
     * set the permission callback listener and start the record permission check
     *
     * @param permissionListener callback for the result of the check
     */
    public void setOnCallPermissionListener(OnCallPermissionListener permissionListener) {
        // Each call starts a new probe, and the listener is stored first so that the probe thread
        // finds it.
        this.permissionListener = permissionListener;
        checkRecorderPermission();
    }

    /**
     * Must come before initialSDK, which reads the field as it runs and may report before it
     * returns.
     */
    public static void setOnCallInitSDKStateListener(InitSDKListener listener) {
        initListener = listener;
    }

    /**
     * Turns on debug logs and wraps the caller's listener. Whatever outcome init reports, the
     * given engine URL, app id and env, together with all three switches, replace the loaded
     * values before the caller hears. The wrapper runs only if init reaches a report, and it
     * passes on the original success flag and error unchanged.
     */
    public static void devMode(Context context, final String engineUrl, final String appId, final String env, final InitSDKListener listener) {
        debugMode = true;

        setOnCallInitSDKStateListener(new InitSDKListener() {
            @Override
            public void onInitSDKState(boolean isSuc, PASpeechSDKError error) {
                asrEnabled = true;
                ttsEnabled = true;
                nlpEnabled = true;

                APP_ID = appId;
                ENGINE_URL = engineUrl;
                ENV = env;
                listener.onInitSDKState(isSuc, error);
            }
        });
        initialSDK(context);
        PALogUtil.d(TAG, "---open dev mode");
    }


    /**
     * get the sdk version
     *
     * @return sdk version
     */
    public static String getSDKVersion() {
        // The same string that both initialSDK overloads write to the log.
        return "v2.1.3_20190408";
    }

    /**
     * @param debugMode open/close log，true：open
     * @param basePath  path for log and temp audio file store;if null or empty, the default log dir is used.
     * @return confirm path
     */
    public static String setSaveLog(boolean debugMode, String basePath) {
        PALogUtil.w(TAG, "---setSaveLog---save:" + debugMode + ",path:" + basePath);
        // For example, setSaveLog(true, "") saves to FileUtils2.getLogDirPath() and returns that
        // path. Unlike setDebugLog, it sets only the PALogUtil flag and leaves debugMode and
        // basePath, which initialSDK hands to the engine logs, unchanged.
        if (basePath == null || basePath.equals("")) {
            basePath = FileUtils2.getLogDirPath();
        }
        PALogUtil.setSaveFlag(debugMode, basePath);
        return basePath;
    }

    /**
     * enable or disable the debug log,
     * before {@link LoginSDK#initialSDK(Context)} call
     *
     * @param isDebug true : debug log on,false : off
     * @param basePath log path, ignored if empty
     *
     */
    public static void setDebugLog(boolean isDebug, String basePath) {
        // Only stores the values; they take effect when initialSDK next reads them.
        debugMode = isDebug;
        if (!TextUtils.isEmpty(basePath)) {
            LoginSDK.basePath = basePath;
        }
    }

    /**
     * initialize the sdk with a config given by the caller instead of fetching it
     */
    public static void initialSDK(Context context, String engineUrl, String appId, String env) {
        // Skips the cache, the fetch and the version check: the given values and all three
        // switches are set at once, and no init listener is called, so nothing reports on this
        // path. EOS_VALUE and the other URLs keep their earlier values.
        PALogUtil.w(TAG, "---initialSDK---SDKVersion:v2.1.3_20190408");
        PALogUtil.w(TAG, "---initialSDK---set yourself,url:" + engineUrl + ",appid:" + appId + ",env:" + env);

        ENGINE_URL = engineUrl;
        APP_ID = appId;
        ENV = env;
        asrEnabled = true;
        nlpEnabled = true;
        ttsEnabled = true;

        Logs.setSaveFlag(debugMode, basePath);
        Logs.setPerfFlag(debugMode);
        Logs.setPrintFlag(debugMode);

        SpeechUtility.createUtility(context, null);
    }

    // fetches the sdk config for this bundle id
    private static class InitSDKConfigTask extends AsyncTask<String, Integer, String> {

        /**
         * Holds the application context weakly; it is used only to save the config once the fetch
         * has finished.
         */
        private final WeakReference<Context> contextRef;

        private InitSDKConfigTask(Context context) {
            super();
            contextRef = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        protected String doInBackground(String... params) {

            String httpResult = null;
            // Form body that names this app by package name and platform.
            String bundleId = "bundleId=" + appPackageName + "&system=android";
            try {
                //HttpUtil to obtain and parser the config info.
                HttpUtil httpUtil = new HttpUtil();
                // the config server's host is the setting smt.speech.host
                httpResult = httpUtil.post(System.getProperty("smt.speech.host", "http://localhost:8089")
                        + "/ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId", bundleId);
            } catch (Exception e) {
                PALogUtil.e(TAG, "---InitSDKConfigTask---"+ Log.getStackTraceString(e));
                // A failed request becomes an empty string, which onPostExecute reports as a
                // failed fetch.
                httpResult = "";
            }
            return httpResult;
        }

        /**
         * Runs on the main thread, so listener calls from the fetch path arrive there.
         */
        @Override
        protected void onPostExecute(String httpResult) {
            //successful json format:a#200,error:xxx#314159,null(urlerr)#null(000)
            // A reply without the '#' before its HTTP code counts as no reply.
            if (httpResult == null || httpResult.equals("") || httpResult.lastIndexOf('#') < 0) {
                PALogUtil.e(TAG, "---InitSDKConfigTask---onPostExecute---" + "httpResult is null");
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(41002, "初始化错误，获取配置失败"));
                    initListener = null;
                }
            } else {
                // The reply is "<config>#<httpCode>", split at the last '#', so a '#' inside the
                // config does not break the split.
                String sdkConfig = httpResult.substring(0, httpResult.lastIndexOf('#'));
                String httpCode = httpResult.substring(httpResult.lastIndexOf('#') + 1, httpResult.length());
                // A noApp config part fails whatever the code part says.
                if ("noApp".equals(sdkConfig)) {
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误,后台配置为空"));
                        initListener = null;
                    }
                    PALogUtil.e(TAG, "---InitSDKConfigTask---onPostExecute:" + "noApp");
                } else {
                    // Only code 200 decrypts and parses the config; the encrypted text is cached,
                    // together with this run's version and start time, only when parsing succeeds.
                    if ("200".equals(httpCode)) {
                        boolean ret;
                        String decodedConfig;
                        try {
                            PALogUtil.d(TAG, "---InitSDKConfigTask---onPostExecute---" + "decode ing");
                            decodedConfig = AesUtil.decrypt(sdkConfig, PAKey.aesKey());
                        } catch (Exception e) {
                            if (initListener != null) {
                                initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                                initListener = null;
                            }
                            decodedConfig = "";
                            PALogUtil.e(TAG, "---InitSDKConfigTask---onPostExecute---" + "decode err:" + Log.getStackTraceString(e));
                        }

                        ret = obtainConfigInfo(decodedConfig);
                        if (ret) {
                            // the encrypted config is stored, it is decrypted again on load
                            SpStore spStore = new SpStore("initSDKSP", contextRef.get());
                            spStore.putString("SDK_CONFIG", sdkConfig);
                            spStore.putInt("VersionCode", versionCode);
                            spStore.putString("VersionName", versionName);
                            spStore.putLong("UpdateTime", updateTime);
                            PALogUtil.i(TAG, "---InitSDKConfigTask---onPostExecute---saveSP");
                        }
                    } else {
                        // A code part of "null" is taken to mean no network.
                        if ("null".equals(httpCode)) {
                            PALogUtil.e(TAG, "---InitSDKConfigTask---onPostExecute---no network");
                            if (initListener != null) {
                                initListener.onInitSDKState(false, new PASpeechSDKError(20001, "无有效的网络连接"));
                                initListener = null;
                            }
                        } else {
                            // Any other code, such as 500, reports success with the fixed values
                            // below, and none of them is cached; EOS_VALUE and the other URLs keep
                            // whatever they held.
                            PALogUtil.e(TAG, "---InitSDKConfigTask---onPostExecute---" + "service---err--httpCode:" + httpCode);
                            // fall back to a fixed config when the service fails
                            APP_ID = "YOUR_APP_ID";
                            // the fallback engine address is the setting smt.speech.engine
                            ENGINE_URL = System.getProperty("smt.speech.engine", "localhost:8089");
                            asrEnabled = true;
                            ttsEnabled = true;
                            nlpEnabled = true;

                            PALogUtil.w(TAG, "---InitSDKConfigTask---onPostExecute---" + "saveSP---temp use");

                            if (initListener != null) {
                                initListener.onInitSDKState(true, null);
                                initListener = null;
                            }
                        }

                    }
                }
                PALogUtil.d(TAG, "---InitSDKConfigTask---onPostExecute---end");
            }
        }
    }
}
