/*
 * Callback contract handed to VehicleManager on each plugin start. PortalsInternal supplies an
 * anonymous implementation that routes session, token, signing and restart requests back into the
 * portals package.
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.content.Context;

public interface LaunchDelegate {
    
    void notifyPlugin(Activity activity, String pluginId, String appId, String param);
    
    void startPluginByApp(Activity activity, String pluginId, String appId, String param, String protocolInfo, String extInfo, Portals.PAFPluginCallback callback);
    
    void restartPlugin(Activity activity, String pluginId);

    String launchWithResult(Activity activity, String type, String param, String model, String token, boolean isDebug);
    
    void onLaunchComplete();
    
    String signData(String raw);

    String fetchPluginInfo(Context context, String pluginId, String flag, boolean isDebug);
}
