package com.garneren.lib.servicesdk.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's service SDK (CDSS and the numbered services it hosts): it keeps its
 * configuration and lets the entry points run, opening nothing.
 */
public class PaServiceManager {

    private static final String TAG = "PaServiceSdk";
    private static final PaServiceManager INSTANCE = new PaServiceManager();

    private Application application;
    private boolean isTest;

    public static PaServiceManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Application application, boolean isTest) {
        this.application = application;
        this.isTest = isTest;
    }

    public boolean getIsTest() {
        return isTest;
    }

    public void startCDSS(Context context, String userId, String token) {
        Log.i(TAG, "startCDSS user=" + userId + " initialised=" + (application != null));
    }

    public void startService(Context context, int serviceType) {
        Log.i(TAG, "startService " + serviceType + " initialised=" + (application != null));
    }
}
