package com.pingan.smt;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.ConfigBuilder;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.paservice.biz.PaServiceBiz;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.config.ConfigRepository;
import com.pingan.smt.behavior.PascPayBehavior;
import com.pingan.smt.behavior.QrCodeScanBehavior;
import com.pingan.smt.service.ServiceInit;
import com.pingan.smt.util.CdssUtil;
import com.raizlabs.android.dbflow.config.BusinessCompanyGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.BusinessPushGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.servicepoolGeneratedDatabaseHolder;

import java.lang.reflect.Method;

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
        ConfigRepository.getInstance().initConfig(this, AppUtils.getVersionName(), getPackageName(), null,
                production ? "0" : "1", System.getProperty("smt.config.host", getString(R.string.core_config_host)), null);
        ServiceInit.initService();
        // The home page's favourite services and the all-services page read this catalogue.
        MoreServiceManager.instance().init(this, ConfigBuilder.builder().configId("pasc.smt.moreServices").build());
        // The H5 bridge calls that the app's own behaviours answer
        PascHybrid.getInstance().addBehavior("QrCodeScan", new QrCodeScanBehavior());
        PascHybrid.getInstance().addBehavior("PascPay", new PascPayBehavior());
        // The Ping An services (bill payment, car owner, H5 services) and the CDSS service SDK
        PaServiceManager.getInstance().initConfig("pa_service_config.json", new PaServiceBiz());
        CdssUtil.initCdss(this);
        // DBFlow: the libraries' default holder plus the push, company and service-pool databases.
        FlowManager.init(new FlowConfig.Builder(this)
                .addDatabaseHolder(BusinessPushGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BusinessCompanyGeneratedDatabaseHolder.class)
                .addDatabaseHolder(servicepoolGeneratedDatabaseHolder.class)
                .build());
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
