package com.valvabex.hybridframe;

import android.app.Activity;

import com.valvabex.hybridframe.bridge.PluginViewController;
import com.valvabex.hybridframe2.install.PluginInfo;

/**
 * Stops a launch that can no longer open: the plugin or the starting activity is gone by the time
 * the checks finish. Its loading window is then closed.
 */
public class LaunchInterceptor {

    public static boolean intercept(PluginInfo info, Activity activity) {
        if (info != null && activity != null && !activity.isFinishing()) {
            return false;
        }
        if (info != null) {
            PluginViewController.dismissInstance(info.pluginId);
        }
        return true;
    }
}
