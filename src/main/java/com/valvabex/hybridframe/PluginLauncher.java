package com.valvabex.hybridframe;

import android.app.Activity;
import android.content.Intent;

import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe2.install.PluginInfo;

/**
 * Opens a checked plugin in the hybrid plugin screen.
 */
public class PluginLauncher {

    public static void launch(PluginInfo info, Activity activity) {
        PluginLoader.setCurrentPlugin(info);
        activity.startActivity(new Intent(activity, PafHybridframeActivity.class));
    }
}
