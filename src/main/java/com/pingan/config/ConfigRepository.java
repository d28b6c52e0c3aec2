package com.pingan.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.google.gson.Gson;
import com.pingan.config.biz.ConfigService;
import com.pingan.config.biz.UrlManager;
import com.pingan.config.biz.model.ConfigParamNew;
import com.pingan.config.biz.model.ConfigResp;
import com.pingan.config.callback.ConfigCallback;
import com.pingan.config.callback.IConfigCryption;
import com.pingan.config.manager.ConfigFileManager;
import com.pingan.config.module.ConfigItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Configs by id: fetched from the config centre through ConfigService and kept on the device;
 * until one has been fetched, the asset "&lt;configId&gt;.json" stands for it.
 */
public class ConfigRepository {

    /** The version of a config that has never been fetched. */
    public static final String NO_VERSION = "0.0";

    private static final String PREFS = "pasc_config";
    private static final String KEY_CONTENT = "content_";
    private static final String KEY_VERSION = "version_";
    private static final ConfigRepository INSTANCE = new ConfigRepository();

    private final Gson gson = new Gson();
    private Application application;
    private String versionName;
    private String appId;
    private String testFlag;
    private IConfigCryption cryption;
    private boolean useBase;

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @param reserved callers pass null; nothing reads it
     * @param testFlag "1" for the test environment, "0" for production
     * @param host     the config centre; empty keeps UrlManager.HOST
     */
    public void initConfig(Application application, String versionName, String appId, Object reserved,
                           String testFlag, String host, IConfigCryption cryption) {
        this.application = application;
        this.versionName = versionName;
        this.appId = appId;
        this.testFlag = testFlag;
        this.cryption = cryption;
        if (!TextUtils.isEmpty(host)) {
            UrlManager.HOST = host.endsWith("/") ? host : host + "/";
        }
    }

    /** true: ask ConfigService's JSON-body endpoint; false: its form endpoint. */
    public void setUseBase(boolean useBase) {
        this.useBase = useBase;
    }

    public String getConfigVersion(String configId) {
        return prefs().getString(KEY_VERSION + configId, NO_VERSION);
    }

    /** The fetched config, else the asset of the same id; null when there is neither. */
    public <T> T getLocalModel(String configId, Class<T> clazz) {
        String stored = prefs().getString(KEY_CONTENT + configId, null);
        if (stored != null) {
            return gson.fromJson(decrypt(stored), clazz);
        }
        return ConfigFileManager.configJsonToModel(application, configId + ".json", clazz);
    }

    /**
     * Asks the config centre for a config newer than version. A newer one is kept and passed to
     * onNext; when the centre has none newer, nothing is called; a failure goes to onError.
     */
    public <T> void getNetModel(final String configId, String version, final Class<T> clazz,
                                final ConfigCallback<T> callback) {
        ConfigParamNew param = new ConfigParamNew();
        param.appId = appId;
        param.appVersion = versionName;
        param.testFlag = testFlag;
        param.configItems.add(new ConfigParamNew.Item(configId, TextUtils.isEmpty(version) ? NO_VERSION : version));

        ConfigService service = ApiGenerator.createApi(UrlManager.HOST, ConfigService.class);
        Single<BaseResp<ConfigResp>> request = useBase
                ? service.queryServiceConfigBase(param)
                : service.queryServiceConfigNew(new BaseParam<>(param));
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.code != BaseResp.SUCCESS) {
                        callback.onError(resp.msg);
                        return;
                    }
                    ConfigItem item = find(resp.data, configId);
                    if (item != null && item.configContent != null) {
                        T model = gson.fromJson(item.configContent, clazz);
                        prefs().edit()
                                .putString(KEY_CONTENT + configId, encrypt(item.configContent))
                                .putString(KEY_VERSION + configId, item.configVersion)
                                .apply();
                        callback.onNext(model);
                    }
                }, throwable -> callback.onError(throwable.getMessage()));
    }

    private static ConfigItem find(ConfigResp resp, String configId) {
        if (resp == null || resp.list == null) {
            return null;
        }
        for (ConfigItem item : resp.list) {
            if (configId.equals(item.configId)) {
                return item;
            }
        }
        return null;
    }

    /** A cryption that answers null leaves the text as it is. */
    private String encrypt(String text) {
        String encrypted = cryption == null ? null : cryption.encrypt(text);
        return encrypted == null ? text : encrypted;
    }

    private String decrypt(String text) {
        String decrypted = cryption == null ? null : cryption.decrypt(text);
        return decrypted == null ? text : decrypted;
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
