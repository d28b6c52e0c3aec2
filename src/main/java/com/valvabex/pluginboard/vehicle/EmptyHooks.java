/*
 * Offers static hook entry points for plugin start-up, configuration, incoming intents and
 * release; each method returns at once without reading its arguments or touching any state.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.Intent;

/**
 * Empty hook implementations.
 */
public class EmptyHooks {

    public static void initPlugin(Activity activity) {
    }

    public static void setupConfig(String lpVersion,
            String lpaInfo,
            String lpaInstallPackageUrl,
            String lightPlugUuid,
            String platformVersion,
            String sdkVersion) {
    }

    public static void handleIntent(Activity activity, Intent data) {
    }

    public static void releaseResources(Activity activity) {
    }
}
