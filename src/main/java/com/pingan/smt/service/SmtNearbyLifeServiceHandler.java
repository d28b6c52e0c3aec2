/*
 * Opens the fixed nearby-life map route with no arguments; the event and headers passed in are not
 * used.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtNearbyLifeServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
        BaseJumper.jumpARouter("/nearby/map/main");
    }
}
