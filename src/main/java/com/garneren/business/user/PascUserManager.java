package com.garneren.business.user;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry to the user's login, certification and logout. The app's start installs the implementation
 * (a {@link PascUserManagerImpl}) that {@link #getInstance()} returns.
 */
public abstract class PascUserManager {

    public static final String PATH_LOGIN = "/user/login/main";

    private static PascUserManager instance;

    public static synchronized PascUserManager getInstance() {
        return instance;
    }

    /** The manager it replaces stops listening for user events. */
    public static synchronized void setInstance(PascUserManager manager) {
        if (instance != null && EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
        instance = manager;
    }

    public abstract boolean isLogin();

    /** The listener may be null. */
    public abstract void toLogin(PascUserLoginListener listener);

    /** type is the certification kind the page offers first. */
    public abstract void toCertification(int type, PascUserCertListener listener);

    public abstract void loginOut(PascUserLoginOutListener listener);
}
