/*
 * Starts two services through the shared service manager, each gated on the user being logged in:
 * a logged-in user starts the service at once, otherwise a login flow opens and the service starts
 * only from its success callback. initCdss configures that manager with the application.
 */
package com.pingan.smt.util;

import android.app.Application;
import android.content.Context;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.servicesdk.manager.PaServiceManager;

public class CdssUtil {

    public static final void initCdss(Application application) {
        PaServiceManager.getInstance().initConfig(application, true);
    }

    public static final void startCdss(final Context context) {
        // A failed or cancelled login runs an empty handler, so nothing starts and the caller gets
        // no signal either way.
        if (PascUserManager.getInstance().isLogin()) {
            startCDSS(context);
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    startCDSS(context);
                }

                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginCancled() {

                }
            });
        }
    }

    private static void startCDSS(Context context) {
        // User id and token are read at the moment of starting, so after a login callback they
        // come from the user manager's state at that point.
        PaServiceManager.getInstance().startCDSS(context, AppProxy.getInstance().getUserManager().getUserId(),
                AppProxy.getInstance().getUserManager().getToken());
    }

    /**
     * 启动ACGZ服务，未登录时先登录
     */
    public static final void startAcgz(final Context context) {
        if (PascUserManager.getInstance().isLogin()) {
            startACGZ(context);
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {

                @Override
                public void onLoginSuccess() {
                    startACGZ(context);
                }

                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginCancled() {

                }
            });
        }
    }

    private static void startACGZ(Context context) {
        // Starts by the numeric code 3 and passes no user id or token, unlike the CDSS path.
        PaServiceManager.getInstance().startService(context, 3);
    }
}
