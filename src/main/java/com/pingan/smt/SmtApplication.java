package com.pingan.smt;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.ConfigBuilder;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.ServiceClickListener;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.push.PascPushManager;
import com.garneren.business.paservice.biz.PaServiceBiz;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.iflytek.crashcollect.CrashCollector;
import com.garneren.shunyi.business.user.ShunyiUserManagerImpl;
import com.garneren.shunyi.business.user.impl.login.GrantCodeHandBack;
import com.pingan.config.ConfigRepository;
import com.pingan.smt.behavior.PascPayBehavior;
import com.pingan.smt.behavior.QrCodeScanBehavior;
import com.pingan.smt.config.ThreadConfig;
import com.pingan.smt.push.PushBinding;
import com.pingan.smt.service.ServiceInit;
import com.pingan.smt.ui.fragment.CommonEventHandler;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.servicepool.net.PoolBiz;
import com.pingan.smt.util.CdssUtil;
import com.raizlabs.android.dbflow.config.BusinessCompanyGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.BusinessPushGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.servicepoolGeneratedDatabaseHolder;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The app's Application: wires at start what the code expects to find wired.
 */
public class SmtApplication extends Application {

    /** ARouter's generated tables; on the JVM there is no dex for ARouter to scan, so they are named here. */
    private static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
        boolean production = Boolean.getBoolean("smt.production");
        AppProxy.getInstance().init(this, production)
                .setHost(System.getProperty("smt.host", getString(R.string.core_app_host)));
        AppProxy.getInstance().setUserManager(UserManagerImpl.getInstance());
        // Crash reports. The log server is the setting smt.crash.url (else, out of production, the app host's
        // /crashlog); production keeps the collector's own server.
        CrashCollector.setDebugable(!production);
        CrashCollector.setEnableJavaCrashMonitor(true);
        CrashCollector.setEnableAnrCrashMonitor(true);
        CrashCollector.setEnableNativeCrashMonitor(true);
        CrashCollector.setChannelId(getString(R.string.crash_channel));
        CrashCollector.setServerUrl(this, System.getProperty("smt.crash.url",
                production ? null : AppProxy.getInstance().getHost() + "/crashlog"));
        CrashCollector.init(this, getString(R.string.crash_app_id));
        StatisticsManager.getInstance().init(this);
        // Login, logout and certification go through the BJ-Tong user manager.
        PascUserManager.setInstance(new ShunyiUserManagerImpl());
        ConfigRepository.getInstance().initConfig(this, AppUtils.getVersionName(), getPackageName(), null,
                production ? "0" : "1", System.getProperty("smt.config.host", getString(R.string.core_config_host)), null);
        ServiceInit.initService();
        // The home page's favourite services and the all-services page read this catalogue.
        // A tapped service opens its router value the way a home cell opens; the search box opens the search home.
        MoreServiceManager.instance().init(this, ConfigBuilder.builder().configId("pasc.smt.moreServices")
                .ServiceClickListener(new ServiceClickListener() {
                    @Override
                    public void searchClick(Context context) {
                        ARouter.getInstance().build("/global_search/home/main").withString("entranceLocation", "1").navigation(context);
                    }

                    @Override
                    public void serviceItemClick(Context context, MoreServiceItem item) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("word", item.router);
                        CommonEventHandler.cellClick(context, null, params);
                    }
                }).build());
        // The H5 bridge calls that the app's own behaviours answer
        PascHybrid.getInstance().addBehavior("QrCodeScan", new QrCodeScanBehavior());
        PascHybrid.getInstance().addBehavior("PascPay", new PascPayBehavior());
        PascHybrid.getInstance().addBehavior("GetUserInfo", new GetUserInfoBehavior());
        // Sign-in pages hand their grant code back through their redirect address.
        PascHybrid.getInstance().setOverrideCallback(new GrantCodeHandBack());
        // The share sheet sends WeChat shares with the app's WeChat id.
        ShareManager.getInstance().setWxAppId(ThreadConfig.WX_APP_ID);
        // The Ping An services (bill payment, car owner, H5 services) and the CDSS service SDK
        PaServiceManager.getInstance().initConfig("pa_service_config.json", new PaServiceBiz());
        CdssUtil.initCdss(this);
        // DBFlow: the libraries' default holder plus the push, company and service-pool databases.
        FlowManager.init(new FlowConfig.Builder(this)
                .addDatabaseHolder(BusinessPushGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BusinessCompanyGeneratedDatabaseHolder.class)
                .addDatabaseHolder(servicepoolGeneratedDatabaseHolder.class)
                .build());
        UserManagerImpl.getInstance().restore();
        CrashCollector.setUid(AppProxy.getInstance().getUserManager().getUserId());
        // The company login: its stored CompanyInfo and token come back with the flag.
        CompanyLoginManager.getInstance().init(this);
        // The service pool: serviceId -> route, refreshed from the server at each start.
        ServicePoolManager.getInstance().init(this);
        PoolBiz.getServicePool(this).subscribe(pool -> { }, Throwable::printStackTrace);
        // Push: the app's side of the push module, then the SDK with its alias and tags for the user.
        PascPushManager.setApiGet(PushBinding.getInstance());
        PascPushManager.initPushSDK(this, !production);
    }

    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                String name = "com.alibaba.android.arouter.routes." + table;
                if (exists(name)) {
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        ARouter.init(this);
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
