package com.garneren.business.login.util;

import android.content.Context;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.pingan.smt.servicepool.interceptor.LoginRouterInterceptor;

/**
 * Runs an action once the user has logged in: at once when logged in, else after the login that
 * this opens.
 */
public class LoginSuccessActionUtils {

    private static final LoginSuccessActionUtils INSTANCE = new LoginSuccessActionUtils();

    public static LoginSuccessActionUtils getInstance() {
        return INSTANCE;
    }

    public void checkLoginWithCallBack(Context context, final LoginRouterInterceptor.Callback callback) {
        if (PascUserManager.getInstance().isLogin()) {
            callback.call();
            return;
        }
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                callback.call();
            }

            @Override
            public void onLoginCancled() {
            }

            @Override
            public void onLoginFailed() {
            }
        });
    }
}
