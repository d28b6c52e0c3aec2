/*
 * Ignores the event and headers and opens the certification route with a bundle whose needLogin
 * flag is true.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtCertHomeServiceHandler implements IServiceHandler{
    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/cert/auth/act", bundle);
    }
}
