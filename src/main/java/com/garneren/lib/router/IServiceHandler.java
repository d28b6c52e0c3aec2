package com.garneren.lib.router;

import android.app.Activity;

import java.util.Map;

/**
 * Handles the services registered under one key in {@link ServiceProtocol}.
 */
public interface IServiceHandler {

    /**
     * @param event   the URL that was started
     * @param headers the parameters passed with it, may be null
     */
    void handleService(Activity activity, String event, Map<String, String> headers);
}
