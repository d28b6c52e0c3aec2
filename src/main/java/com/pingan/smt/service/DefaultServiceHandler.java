/*
 * A handler whose handleService has an empty body, so any event routed to it is dropped without
 * effect.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class DefaultServiceHandler implements IServiceHandler {

    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
    }
}
