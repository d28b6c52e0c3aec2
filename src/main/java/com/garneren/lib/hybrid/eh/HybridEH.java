/*
 * Sets up the base app proxy with debug turned off and a fixed version name. It then starts
 * location services through a GaoDeLocationFactory that is built from the application context.
 */
package com.garneren.lib.hybrid.eh;

import android.app.Application;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.gaode.location.GaoDeLocationFactory;
import com.garneren.lib.lbs.LbsManager;

public class HybridEH {
    public static void init(Application application) {
        AppProxy.getInstance().init(application, false)
                .setIsDebug(false)
                .setVersionName("1.0");
        LbsManager.getInstance().initLbs(new GaoDeLocationFactory(application.getApplicationContext()));
    }
}
