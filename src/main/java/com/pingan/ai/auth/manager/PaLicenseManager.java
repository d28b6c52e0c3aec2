/*
 * Activates and verifies a device license for the face SDK through a singleton. Callers set the
 * URL, app id and key, and optionally the network mode, then call initAuthority. It registers the
 * package and face_detect library path natively and loads a six-part encrypted license from
 * preferences or, offline, from a file. In network mode with nothing cached, it uploads the
 * encrypted machine code to get one. An Authority overload then decrypts the license, checks mode,
 * package, deadline and hardware fingerprint, and reports to InitListener.
 */
package com.pingan.ai.auth.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.ai.auth.crypt.CryptManager;
import com.pingan.ai.auth.model.AuthResponse;
import com.pingan.ai.auth.net.AuthCallback;
import com.pingan.ai.auth.net.NetworkClient;
import com.pingan.ai.auth.common.Constants;
import com.pingan.ai.auth.util.DeviceUtils2;
import com.pingan.ai.auth.util.SharedPreferencesHelper;
import com.pingan.ai.auth.jni.NativeAiFaceAuthAPI;

import dalvik.system.PathClassLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import static com.pingan.ai.auth.common.PaFaceAuthCode.*;

public class PaLicenseManager {
    private static final int AUTH_SUCCESS = 0;
    private static final int AUTH_ENCRYPT_FAILED = 1;
    private static final int AUTH_MACHINE_FAILED = 2;
    private static final int AUTH_DATA_FAILED = 3;
    private static final int AUTH_SERVER_FAILED = 4;
    private String Key;
    /**
     * Plain values filled by getDecryptContents and read by the Authority checks; they keep the
     * last decrypted license until the next decrypt overwrites them.
     */
    private String HardwareFinger;
    private String FaceLibCount;
    private String AuthByServer;
    private String PackageName;
    private String deadLine;
    /**
     * Raw license segments filled by getEncryptContents; mEncryptKey, the first segment, is the
     * key for every decrypt call.
     */
    private String mEncryptKey;
    private String mEncryptHardwareFinger;
    private String mEncryptFaceLibCount;
    private String mEncryptAuthByServer;
    private String mEncryptPackageName;
    private String mEncryptDeadLine;
    /**
     * Instance copies of the configuration; initAuthority throws when any of the three is empty.
     */
    private String APP_ID;
    private String APP_KEY;
    private String REQUEST_URL;
    /**
     * True reads the license from preferences and downloads one when absent; false reads the file
     * under LOCAL_AUTH_FILE_PATH and never contacts the server.
     */
    private boolean isNetAuth = true;
    private boolean mNativeAuthSuccess;

    public boolean isNativeAuthSuccess() {
        return mNativeAuthSuccess;
    }

    private void setNativeAuthSuccess(boolean nativeAuthSuccess) {
        this.mNativeAuthSuccess = nativeAuthSuccess;
    }

    private String mEncryptedLicenseKey;
    private NativeAiFaceAuthAPI mNativeAiFaceAuthAPI;
    private Context mContext;
    private CryptManager blendCryptManager;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PaLicenseManager paLicenseManager;
    /**
     * Counts initAuthority calls and is never reset. The network checks retry only while it is 1:
     * a first fingerprint mismatch calls initAuthority again, raising it to 2, so a second
     * mismatch is reported instead of looping.
     */
    private int authCount = 0;

    private PaLicenseManager() {
    }

    public static PaLicenseManager getInstance() {
        if (paLicenseManager == null) {
            synchronized (PaLicenseManager.class) {
                if (paLicenseManager == null) {
                    paLicenseManager = new PaLicenseManager();
                }
            }
        }
        return paLicenseManager;
    }

    /**
     * Each of these three setters stores the value here and in the matching Constants field,
     * returning this for chaining; they must run before initAuthority.
     */
    public PaLicenseManager setURL(final String url) {
        this.REQUEST_URL = url;
        Constants.REQUEST_URL = url;
        return this;
    }

    public PaLicenseManager setAppId(final String appId) {
        this.APP_ID = appId;
        Constants.APP_ID = appId;
        return this;
    }

    public PaLicenseManager setAppKey(final String appKey) {
        this.APP_KEY = appKey;
        Constants.APP_KEY = appKey;
        return this;
    }

    public PaLicenseManager setNetAuth(final boolean netAuth) {
        this.isNetAuth = netAuth;
        return this;
    }

    /**
     * Missing settings throw before any callback. Results reach initListener either directly or
     * later from the network callback.
     */
    public void initAuthority(final Context context, final InitListener initListener) throws IllegalArgumentException {
        authCount++;
        Log.e("PAFacePass", "license version:2.1.4");
        if (TextUtils.isEmpty(REQUEST_URL)) {
            throw new IllegalArgumentException("request url must not be empty");
        }
        if (TextUtils.isEmpty(APP_ID)) {
            throw new IllegalArgumentException("app_id  must not be empty");
        }
        if (TextUtils.isEmpty(APP_KEY)) {
            throw new IllegalArgumentException("app_key  must not be empty");
        }

        mContext = context;
        mNativeAiFaceAuthAPI = new NativeAiFaceAuthAPI();
        final String packageName = context.getPackageName();
        CryptManager.getInstance(context);
        try {
            // Resolves the face_detect library path through a class loader over this APK and its
            // native library folder; any exception here ends init with -1002.
            String apkPath = mContext.getPackageCodePath();
            PathClassLoader pathClassLoader = new PathClassLoader(apkPath, mContext.getApplicationInfo().nativeLibraryDir, ClassLoader.getSystemClassLoader());
            String libPath = pathClassLoader.findLibrary("face_detect");
            mNativeAiFaceAuthAPI.setPackageInfo(packageName, libPath);
        } catch (Exception e) {
            initListener.onInitFailed(-1002);
            return;
        }
        blendCryptManager = CryptManager.getInstance(mContext);
        sharedPreferencesHelper = new SharedPreferencesHelper(mContext, "LICENSE");

        if (isNetAuth) {
            mEncryptedLicenseKey = readSharedPreference();
        } else {
            mEncryptedLicenseKey = DeviceUtils2.readFile(Constants.LOCAL_AUTH_FILE_PATH + "/" + "PALicense" + ".txt");
        }


        // Network mode with nothing cached downloads a license, and network mode with a cached one
        // re-checks it without saving. Offline mode always uses the one-argument check, where a
        // null or empty file content throws while splitting and becomes LICENSE_FAILED.
        if (TextUtils.isEmpty(mEncryptedLicenseKey) && isNetAuth) {
            final String androidId = DeviceUtils2.getAndroidId(context);
            final String machineCode = mNativeAiFaceAuthAPI.getMachineCode(mContext);
            String encryptMachineCode;
            try {
                // The machine code is encrypted with the app key and package name before upload; a
                // failure stops with ENCRYPT_FAILED.
                encryptMachineCode = blendCryptManager.encrypt(machineCode, APP_KEY, mContext.getPackageName());
            } catch (Exception e) {
                initListener.onInitFailed(ENCRYPT_FAILED);
                return;
            }

            NetworkClient.getInstance().requestLicense(APP_ID, encryptMachineCode, androidId, new AuthCallback() {
                @Override
                public void success(String resultStr) {
                    AuthResponse authResponse = null;
                    try {
                        authResponse = getPaAuthResponseFromJson(resultStr);
                    } catch (JSONException e) {
                        initListener.onInitFailed(SERVER_DATA_EXCEPTION);
                        return;
                    }
                    if (authResponse.getCode().equals("0")) {
                        mEncryptedLicenseKey = authResponse.getData().getResult();
                        if (mEncryptedLicenseKey == null || mEncryptedLicenseKey.equals("")) {
                            initListener.onInitFailed(SERVER_DATA_EXCEPTION);
                            return;
                        }
                        // Java's split drops trailing empty strings, so a result like a|b|c|d|e|
                        // yields five parts and is rejected.
                        String[] split = mEncryptedLicenseKey.split("\\|");
                        if (split.length != 6) {
                            initListener.onInitFailed(SERVER_DATA_EXCEPTION);
                            return;
                        }

                        // Passing true makes decrypt errors report DECRYPT_FAILED and lets the
                        // license be saved once every check passes.
                        Authority(initListener, true);
                    } else {
                        int code = Integer.valueOf(authResponse.getCode());
                        int error = SYSTEM_FAILED;
                        // Known server codes map to SDK codes; any other non-zero code, such as 5,
                        // falls back to SYSTEM_FAILED.
                        switch (code) {
                            case -1:
                                error = MATCHED_FAILED;
                                break;
                            case 1002:
                                error = PARAM_VALIDATE_FAILED;
                                break;
                            case 9996:
                                error = APPID_EXPIRED;
                                break;
                            case 9997:
                                error = APP_BEYOND_REG_EXCEPTION;
                                break;
                            case 9998:
                                error = APP_NOT_REG_EXCEPTION;
                                break;
                        }

                        initListener.onInitFailed(error);
                    }
                }


                @Override
                public void failed() {
                    initListener.onInitFailed(NET_ERROR);
                }
            });
        } else if (!TextUtils.isEmpty(mEncryptedLicenseKey) && isNetAuth) {
            Authority(initListener, false);
        } else {
            Authority(initListener);
        }
    }


    private String readSharedPreference() {
        return (String) sharedPreferencesHelper.get(Constants.AUTHORITY_FUNCTION_KEY, "");
    }

    /**
     * code and msg are required, and their absence throws JSONException. data is optional; when
     * present it is read as text and parsed again, so it may be a nested object or a string
     * holding one, and it must contain appId and result.
     */
    private AuthResponse getPaAuthResponseFromJson(String response) throws JSONException {
        AuthResponse paAuthResult = new AuthResponse();
        JSONObject jsonObject = new JSONObject(response);
        paAuthResult.setCode(jsonObject.getString("code"));
        paAuthResult.setMsg(jsonObject.getString("msg"));
        AuthResponse.AuthData paAuthData = new AuthResponse.AuthData();
        if (jsonObject.has("data")) {
            String data = jsonObject.getString("data");
            JSONObject jsonData = new JSONObject(data);
            String app_id = jsonData.getString("appId");
            String result = jsonData.getString("result");
            paAuthData.setAppId(app_id);
            paAuthData.setResult(result);
            paAuthResult.setData(paAuthData);
        }
        return paAuthResult;
    }


    /**
     * Checks run in order: the decrypted mode must be 1, the package name must equal this app's,
     * the deadline must lie after now, and the native fingerprint check must return 1.
     */
    private void Authority(InitListener initListener, boolean fromServer) {
        try {
            // 获取加密信息
            getEncryptContents(mEncryptedLicenseKey);
            // 获取解密后的信息
            getDecryptContents();
        } catch (Exception e) {
            if (fromServer) {
                initListener.onInitFailed(DECRYPT_FAILED);
            } else {
                initListener.onInitFailed(LICENSE_FAILED);
            }
            return;
        }
        if (AuthByServer.equals("1")) {//如果授权方式是服务器（1）
            if (PackageName.equals(mContext.getPackageName())) {//校验包名
                // Deadline and now are compared as strings, so the deadline must use this exact
                // layout, two spaces included. Zero-padded fields ordered from year to second make
                // text order match time order, and an equal value counts as expired.
                String cDateTime = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(new Date());
                if (deadLine.compareTo(cDateTime) > 0) {
                    int nat = mNativeAiFaceAuthAPI.nativeKeyAuthority(mContext, HardwareFinger);
                    if (nat == 1) {
                        if (fromServer) {
                            // Only a fresh download is persisted, and only after all checks pass,
                            // so a failing license is never cached.
                            writeSharedPreference(Constants.AUTHORITY_FUNCTION_KEY, mEncryptedLicenseKey);
                        }
                        initListener.onInitSuccess(FaceLibCount);

                    } else {
                        // On the first call, a mismatched license is discarded and init reruns,
                        // finds no cache and downloads a replacement.
                        if (authCount == 1) {
                            mEncryptedLicenseKey = "";
                            writeSharedPreference(Constants.AUTHORITY_FUNCTION_KEY, mEncryptedLicenseKey);
                            initAuthority(mContext, initListener);
                        } else {
                            initListener.onInitFailed(HARDWARE_FINGER_FAILED);
                        }
                    }
                } else {
                    initListener.onInitFailed(LICENSE_TIME_FAILED);
                    // Clearing the expired license makes the next initAuthority call download a
                    // new one; the listener has already received the failure.
                    mEncryptedLicenseKey = "";
                    writeSharedPreference(Constants.AUTHORITY_FUNCTION_KEY, mEncryptedLicenseKey);
                }
            } else {
                initListener.onInitFailed(PACKAGE_NAME_FAILED);
            }
        }
    }

    /**
     * Offline variant of the same checks: every decrypt error is LICENSE_FAILED, nothing is
     * written to preferences and a fingerprint mismatch is reported at once with no retry.
     */
    private void Authority(InitListener initListener) {
        try {
            getEncryptContents(mEncryptedLicenseKey);

            getDecryptContents();
        } catch (Exception e) {
            initListener.onInitFailed(LICENSE_FAILED);
            return;
        }

        if (AuthByServer.equals("1")) {//如果授权方式是服务器（1）
            if (PackageName.equals(mContext.getPackageName())) {//校验包名
                String cDateTime = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(new Date());
                if (deadLine.compareTo(cDateTime) > 0) {
                    int nat = mNativeAiFaceAuthAPI.nativeKeyAuthority(mContext, HardwareFinger);
                    if (nat == 1) {
                        setNativeAuthSuccess(true);
                        initListener.onInitSuccess(FaceLibCount);
                    } else {
                        initListener.onInitFailed(HARDWARE_FINGER_FAILED);
                    }
                } else {
                    initListener.onInitFailed(LICENSE_TIME_FAILED);
                }
            } else {
                initListener.onInitFailed(PACKAGE_NAME_FAILED);
            }
        }
    }


    /**
     * Segments, in order: key, hardware fingerprint, face library count, mode, deadline, package
     * name. Fewer than six parts throws ArrayIndexOutOfBoundsException, which the Authority
     * callers turn into a failure code; extra parts are ignored.
     */
    private void getEncryptContents(String mEncryptedLicenseKey) {
        String[] split = mEncryptedLicenseKey.split("\\|");
        mEncryptKey = split[0];
        mEncryptHardwareFinger = split[1];
        mEncryptFaceLibCount = split[2];
        mEncryptAuthByServer = split[3];
        mEncryptDeadLine = split[4];
        mEncryptPackageName = split[5];
    }

    /**
     * If one decrypt throws, the fields set before it already hold new values while later ones
     * keep the old.
     */
    private void getDecryptContents() throws Exception {
        HardwareFinger = blendCryptManager.decrypt(mEncryptKey, mEncryptHardwareFinger);
        FaceLibCount = blendCryptManager.decrypt(mEncryptKey, mEncryptFaceLibCount);
        AuthByServer = blendCryptManager.decrypt(mEncryptKey, mEncryptAuthByServer);
        PackageName = blendCryptManager.decrypt(mEncryptKey, mEncryptPackageName);
        deadLine = blendCryptManager.decrypt(mEncryptKey, mEncryptDeadLine);
    }


    private void writeSharedPreference(String key, String value) {
        sharedPreferencesHelper.put(key, value);
    }

    /**
     * onInitSuccess receives the decrypted face library count string; onInitFailed receives a
     * PaFaceAuthCode value, or -1002 from native setup.
     */
    public interface InitListener {
        public void onInitSuccess(String FaceLibCount);

        public void onInitFailed(int code);
    }


}
