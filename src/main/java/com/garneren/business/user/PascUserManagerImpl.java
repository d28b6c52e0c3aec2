package com.garneren.business.user;

import android.content.Context;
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
 * The user manager: toLogin and toCertification open their pages and keep the listener until a
 * user event shows the user logged in (or certified). The user's state is AppProxy's user manager.
 */
public class PascUserManagerImpl extends PascUserManager {

    protected Context mContext;
    protected PascUserLoginListener mTmpLoginListener;
    protected PascUserCertListener mTmpCertListener;

    public PascUserManagerImpl() {
        mContext = AppProxy.getInstance().getContext();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isLogin() {
        IUserManager userManager = AppProxy.getInstance().getUserManager();
        return userManager != null && userManager.isLogin();
    }

    private boolean isCertified() {
        IUserManager userManager = AppProxy.getInstance().getUserManager();
        return userManager != null && userManager.isCertified();
    }

    @Override
    public void toLogin(PascUserLoginListener listener) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
            return;
        }
        mTmpLoginListener = listener;
        BaseJumper.jumpARouter(PATH_LOGIN);
    }

    @Override
    public void toCertification(int type, PascUserCertListener listener) {
        if (isCertified()) {
            if (listener != null) {
                listener.onCertificationSuccess();
            }
            return;
        }
        mTmpCertListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("certType", type);
        BaseJumper.jumpBundleARouter(RouterManager.PATH_CERTIFICATION, bundle);
    }

    @Override
    public void loginOut(PascUserLoginOutListener listener) {
        onLoginOut();
        if (listener != null) {
            listener.onLoginOutSuccess();
        }
    }

    /** Forgets the user and tells the app (the tabs, push) that the user has logged out. */
    public static void onLoginOut() {
        UserManagerImpl.getInstance().onLogout();
        EventBus.getDefault().post(new BaseEvent("user_login_status").put("status", "user_login_status_out_value"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        if (mTmpLoginListener != null && isLogin()) {
            PascUserLoginListener listener = mTmpLoginListener;
            mTmpLoginListener = null;
            listener.onLoginSuccess();
        }
        if (mTmpCertListener != null && isCertified()) {
            PascUserCertListener listener = mTmpCertListener;
            mTmpCertListener = null;
            listener.onCertificationSuccess();
        }
    }
}
