package com.valvabex.pluginboard.portals;

import android.app.Activity;

/**
 * Registered by PortalsInternal under "PluginLaunchCallback": what to do once a broken plugin has
 * been repaired (restart it) or could not be (report the failure).
 */
public interface LaunchCallback {

    void onRestartPlugin(Activity activity, String pluginId, String appId, String param, String protocolInfo,
                         String extInfo, Portals.PAFPluginCallback callback, boolean needCheckAuth);

    void onInstallFailed(String pluginId, String msg);
}
