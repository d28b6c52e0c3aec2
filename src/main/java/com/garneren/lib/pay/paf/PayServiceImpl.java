/*
 * Exposes IPayService as a lazily created singleton that forwards every call to the static
 * PafLauncher. Each named start method fixes the page type, and the page type decides the plugin
 * id and the request contents. startPafAll passes DEFAULT, which opens the general plugin with a
 * uid-only request. Launches read the PafConfig values that initPafWithSign stores, so a launch
 * made before initialisation uses the defaults.
 */
package com.garneren.lib.pay.paf;

import android.app.Activity;
import android.app.Application;

import com.garneren.lib.pay.paf.request.PafLauncher;

import java.util.HashMap;

public class PayServiceImpl implements IPayService {

    /**
     * volatile makes the fully constructed instance visible to other threads in the double-checked
     * getInstance.
     */
    private static volatile PayServiceImpl payService;

    public static PayServiceImpl getInstance() {
        if (payService == null) {
            synchronized (PayServiceImpl.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (payService == null) {
                    payService = new PayServiceImpl();
                }
            }
        }
        return payService;
    }

    @Override
    public void initPafWithSign(Application context, HashMap<String, String> params) {
        PafLauncher.initPafWithSign(context, params);
    }

    @Override
    public void startPafApp(Activity context, String pafService, String userId, String md5) {
        PafLauncher.startPafApp(context, pafService, userId, md5);
    }

    @Override
    public void startPafWater(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.WATER, userId, md5);
    }

    @Override
    public void startPafElectric(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.ELECTRIC, userId, md5);
    }

    @Override
    public void startPafPhone(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.PHONE, userId, md5);
    }

    @Override
    public void startPafGAS(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.GAS, userId, md5);
    }

    @Override
    public void startPafFlow(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.FLOW, userId, md5);
    }

    @Override
    public void startPafOil(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.OIL, userId, md5);
    }

    @Override
    public void startPafAll(Activity context, String userId, String md5) {
        PafLauncher.startPafApp(context, IPageConstants.DEFAULT, userId, md5);
    }

}
