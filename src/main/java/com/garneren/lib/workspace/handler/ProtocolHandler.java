package com.garneren.lib.workspace.handler;

import android.app.Activity;

import java.util.Map;

/**
 * Opens what a URL of a page (banner, cell...) points at.
 */
public interface ProtocolHandler {
    void handle(Activity activity, String url, Map<String, String> params);
}
