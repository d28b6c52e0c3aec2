/*
 * Starts two services from PaServiceManager, first making sure the user is logged in. When a login
 * is needed, the service starts only from the login success callback; a failed or cancelled login
 * leaves nothing started. initCdss configures PaServiceManager with the application and the flag
 * true.
 */
package com.garneren.company.business.uitl;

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

    /**
     * The logged-in check uses PascUserManager, while the user id and token passed to startCDSS
     * come from AppProxy's user manager and are read at start time, after any login has finished.
     */
    public static final void startCdss(final Context context) {
        if (PascUserManager.getInstance().isLogin()) {
            PaServiceManager.getInstance().startCDSS(context, AppProxy.getInstance().getUserManager().getUserId(), AppProxy.getInstance().getUserManager().getToken());
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    PaServiceManager.getInstance().startCDSS(context, AppProxy.getInstance().getUserManager().getUserId(), AppProxy.getInstance().getUserManager().getToken());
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

    /**
     * Uses the same login gate as startCdss, but calls startService with the value 3 and passes no
     * user credentials.
     */
    public static final void startAcgz(final Context context){
        if (PascUserManager.getInstance().isLogin()) {
            PaServiceManager.getInstance().startService(context,3);
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    PaServiceManager.getInstance().startService(context,3);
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
}
