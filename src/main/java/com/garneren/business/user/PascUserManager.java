package com.garneren.business.user;

import android.os.Bundle;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry to the user's login, certification and logout. toLogin and toCertification open their
 * pages and keep the listener until a user event shows the user logged in (or certified).
 */
public class PascUserManager {

    public static final String PATH_LOGIN = "/user/login/main";

    private static final PascUserManager INSTANCE = new PascUserManager();

    private PascUserLoginListener pendingLogin;
    private PascUserCertListener pendingCert;

    public static PascUserManager getInstance() {
        return INSTANCE;
    }

    private PascUserManager() {
        EventBus.getDefault().register(this);
    }

    public boolean isLogin() {
        IUserManager userManager = AppProxy.getInstance().getUserManager();
        return userManager != null && userManager.isLogin();
    }

    private boolean isCertified() {
        IUserManager userManager = AppProxy.getInstance().getUserManager();
        return userManager != null && userManager.isCertified();
    }

    /** The listener may be null. */
    public void toLogin(PascUserLoginListener listener) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
            return;
        }
        pendingLogin = listener;
        BaseJumper.jumpARouter(PATH_LOGIN);
    }

    /** type is the certification kind the page offers first. */
    public void toCertification(int type, PascUserCertListener listener) {
        if (isCertified()) {
            if (listener != null) {
                listener.onCertificationSuccess();
            }
            return;
        }
        pendingCert = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("certType", type);
        BaseJumper.jumpBundleARouter(RouterManager.PATH_CERTIFICATION, bundle);
    }

    public void loginOut(PascUserLoginOutListener listener) {
        UserManagerImpl.getInstance().onLogout();
        EventBus.getDefault().post(new BaseEvent("user_login_status").put("status", "user_login_status_out_value"));
        if (listener != null) {
            listener.onLoginOutSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        if (pendingLogin != null && isLogin()) {
            PascUserLoginListener listener = pendingLogin;
            pendingLogin = null;
            listener.onLoginSuccess();
        }
        if (pendingCert != null && isCertified()) {
            PascUserCertListener listener = pendingCert;
            pendingCert = null;
            listener.onCertificationSuccess();
        }
    }
}
