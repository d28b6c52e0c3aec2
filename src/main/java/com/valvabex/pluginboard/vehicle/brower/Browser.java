package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The in-plugin browser's page view.
 */
class Browser extends WebView {

    Browser(Activity activity) {
        super(activity);
    }
}
