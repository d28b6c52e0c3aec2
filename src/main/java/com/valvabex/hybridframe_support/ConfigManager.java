package com.valvabex.hybridframe_support;

import android.text.TextUtils;

/**
 * Holds the SDK's environment and the server addresses derived from it. Every environment's
 * host is the setting "paf.host" (default: this machine), under a path named after the
 * environment, so no run reaches a fixed outside host.
 */
public class ConfigManager {


    public static String merchantNo;
    public static String merchantAppId;

    private static ConfigManager instance;

    private final Env env;
    /** Set by debugConfig; a non-empty value replaces the plugin download base. */
    private String debugUrlBase;

    private ConfigManager(Env env) {
        this.env = env;
    }

    public static synchronized void initConfigManger(Env env) {
        instance = new ConfigManager(env == null ? Env.PRD : env);
    }

    /** Before initConfigManger the SDK runs as PRD. */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(Env.PRD);
        }
        return instance;
    }

    private static String envBase(Env env) {
        return System.getProperty("paf.host", "http://localhost:8089/") + "paf/" + env.name().toLowerCase() + "/";
    }

    /** Base of the skin files; callers append "sdk/FinancialAccountPlug-Ins/...". */
    public static String getSkinUrl(Env env) {
        return envBase(env == null ? Env.PRD : env) + "static/";
    }

    /** The one gateway address every serviceCode request is posted to. */
    public static String getAllUrl() {
        return envBase(getInstance().env) + "gateway";
    }

    /** A non-empty config is the plugin download base to use instead of the environment's. */
    public void debugConfig(String config) {
        debugUrlBase = TextUtils.isEmpty(config) ? null : config.trim();
    }

    public Env getAppEnv() {
        return env;
    }

    /** Per-environment directory name, so plugins of different environments never mix. */
    public String getAppModel() {
        return env.name();
    }

    /** Plugin manifests and packages live under this base ("/<id>/manifest.mf"). */
    public String getUrlBase() {
        if (debugUrlBase != null) {
            return debugUrlBase.endsWith("/") ? debugUrlBase.substring(0, debugUrlBase.length() - 1) : debugUrlBase;
        }
        return envBase(env) + "mobileh5rcs";
    }
}
