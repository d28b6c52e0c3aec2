package com.valvabex.pluginboard.portals;

import com.valvabex.hybridframe2.Callback;

/**
 * A plugin callback of a host that can also open its own merchant screen: waitForApproval shows
 * it for the given platform id and answers the plugin (as JSON text) when the user is done.
 */
public interface CKPluginCallback extends Portals.PAFPluginCallback {

    void waitForApproval(String packagePlatformId, Callback<String> callback);
}
