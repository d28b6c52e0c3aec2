/*
 * Opens a fixed emergency route with no arguments, ignoring the event and headers passed in.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtEmergencyServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
        BaseJumper.jumpARouter("/emrgency/one/worn");
    }
}
