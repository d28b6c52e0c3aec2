package com.garneren.lib.servicesdk.manager;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.servicesdk.behavior.DebugLogHandler;
import com.garneren.lib.servicesdk.behavior.PassThroughHandler;

/**
 * The service SDK: CDSS and the numbered services it hosts are web pages on the app's host, opened
 * in PascHybrid with the user's id and token. At init it registers the bridge handlers those pages
 * call: "DebugLog" (logs an event in test mode) and "PassThrough" (answers the native response).
 */
public class PaServiceManager {

    private static final PaServiceManager INSTANCE = new PaServiceManager();

    private boolean isTest;

    public static PaServiceManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Application application, boolean isTest) {
        this.isTest = isTest;
        PascHybrid.getInstance().addBehavior("DebugLog", new DebugLogHandler());
        PascHybrid.getInstance().addBehavior("PassThrough", new PassThroughHandler());
    }

    public boolean getIsTest() {
        return isTest;
    }

    public void startCDSS(Context context, String userId, String token) {
        open(context, "servicesdk/cdss/index.html", userId, token);
    }

    /** Opens the numbered service (3 is ACGZ) for the logged-in user. */
    public void startService(Context context, int serviceType) {
        IUserManager user = AppProxy.getInstance().getUserManager();
        open(context, "servicesdk/service/" + serviceType + "/index.html", user.getUserId(), user.getToken());
    }

    private void open(Context context, String path, String userId, String token) {
        String host = AppProxy.getInstance().getHost();
        String url = Uri.parse(host.endsWith("/") ? host + path : host + "/" + path).buildUpon()
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("token", token)
                .build().toString();
        PascHybrid.getInstance().start(context, url);
    }
}
