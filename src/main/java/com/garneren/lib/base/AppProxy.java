package com.garneren.lib.base;

import android.app.Application;
import android.content.Context;

import com.garneren.lib.base.user.IUserManager;

/**
 * Holds what the whole app shares: the Application, the server host, the environment flags and
 * the user manager. The Application sets them up at start.
 */
public class AppProxy {

    private static final AppProxy INSTANCE = new AppProxy();

    private Application application;
    private boolean isProductionEvn;
    private boolean isDebug;
    private String versionName;
    private String host;
    private IUserManager userManager;

    private AppProxy() {
    }

    public static AppProxy getInstance() {
        return INSTANCE;
    }

    public AppProxy init(Application application, boolean isProductionEvn) {
        this.application = application;
        this.isProductionEvn = isProductionEvn;
        return this;
    }

    public AppProxy setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public AppProxy setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * The server host without a trailing slash; callers append paths that start with "/".
     */
    public AppProxy setHost(String host) {
        this.host = host;
        return this;
    }

    public AppProxy setUserManager(IUserManager userManager) {
        this.userManager = userManager;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public String getHost() {
        return host;
    }

    public boolean isProductionEvn() {
        return isProductionEvn;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getVersionName() {
        return versionName;
    }

    public IUserManager getUserManager() {
        return userManager;
    }
}
