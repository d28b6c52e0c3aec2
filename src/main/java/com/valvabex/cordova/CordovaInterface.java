package com.valvabex.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

/**
 * What the web views and their clients need of the plugin screen.
 */
public interface CordovaInterface {
    Activity getActivity();

    Object onMessage2(String id, Object data);

    ExecutorService getExecutor();

    String getPluginId();
}
