/*
 * Adds a pb_saveToken command to the generic plugin bridge. executePlugin reads the command name
 * from params[0] and its arguments from params[1], then passes the gid and token to TokenStore and
 * returns its result. Any other command, and every onPluginCommand call, goes straight to
 * PluginBridge.
 */
package com.valvabex.pluginboard.vehicle.token;

import android.app.Activity;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.PluginResponder;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.pluginboard.vehicle.PluginBridge;
import com.valvabex.pluginboard.vehicle.PluginManager;

import org.json.JSONArray;

public class TokenBridge extends PluginBridge {

	public TokenBridge(PluginManager manager, PluginInfo plugin) {
		super(manager, plugin);
	}

	@Override
	public boolean onPluginCommand(Activity context, String taskId,
			JSONArray args, PluginResponder responder) {
		return super.onPluginCommand(context, taskId, args,
				responder);
	}

	@Override
	public String executePlugin(LightCordovaActivity context,
			String taskId, JSONArray params) {
		// A missing command becomes an empty string, which falls through to the superclass.
		String command = params.optString(0, "");
		JSONArray args = params.optJSONArray(1);
		// 存入Token
		if (command.equals("pb_saveToken")) {
			String gid = args.optString(0);
			String token = args.optString(1);
			return TokenStore.saveToken(context, gid, token);
		} 
		return super.executePlugin(context, taskId, params);
	}
}
