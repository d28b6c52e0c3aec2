/*
 * Runs a permission check for one plugin as a background job. execute forwards to doInBackground,
 * which returns success at once in three cases: the host package matches a fixed name, HttpHelper
 * reports no support, or a pass for this plugin was recorded within the last hour. Otherwise it
 * posts a signed JSON request to ConfigManager's URL on the shared OkHttpClient and maps the reply
 * to a PermissionResult. On a pass it stores the time in default shared preferences, so later
 * checks can skip the network.
 */
package com.valvabex.pluginboard.portals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe2.ErrorFormatter;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.pluginboard.HttpHelper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PermissionCheckTask extends Job {

    /**
     * Used both to sign the request and as the suffix of the preference key that caches a pass.
     */
    private String pluginId;
    /**
     * Sent unchanged as the "businessData" field of the request.
     */
    private String businessData;

    @Override
    public Object execute(Object o) {
        // doInBackground ignores its argument; all inputs come from the constructor fields.
        return doInBackground((Void) o);
    }

    PermissionCheckTask(String pluginId, String businessData) {
        // Job gets an empty parameter array because the inputs are held in fields instead.
        super(new Void[0]);
        this.pluginId = pluginId;
        this.businessData = businessData;
    }

    public PermissionResult<Void> doInBackground(Void v) {
        Context context = PluginContextProvider.getInstance().getApplication();
        if ("com.paic.zhifu.wallet.activity".equals(context.getPackageName())) {
            return PermissionResult.success(null);
        }
        if (!HttpHelper.isSupported()) {
            return PermissionResult.success(null);
        }
        //一小时内已校验通过则跳过
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Skips the check while the stored pass time plus 3600000 ms (one hour) is still ahead of
        // now; for example, a pass stored at t=1000 skips calls until now reaches 3601000. With no
        // entry the default 0 gives 3600000, which any real current time exceeds, so the check
        // runs.
        if (sharedPreferences.getLong("sp_permission_guard"
                + pluginId, 0L) + 3600000L > System.currentTimeMillis()) {
            return PermissionResult.success(null);
        }
        // The signature covers only the plugin id, not the rest of the body.
        String signData = Portals.getSigner().getSignature(pluginId);
        JSONObject para = new JSONObject();
        try {
            para.put("serviceCode", "auth_plugin_module");
            para.put("deviceId", PluginContextProvider.getInstance().get(PluginContextProvider.KEY_DEVICE_ID));
            para.put("platform", "android");
            para.put("version", Portals.getSdkVersion(context));
            para.put("signData", signData);
            para.put("businessData", businessData);
        } catch (JSONException e) {
            // Error code 0 marks local or transport failures; code 1 is kept for a reply that the
            // server rejected.
            return PermissionResult.error(0, e.getMessage());
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        RequestBody body = RequestBody.create(JSON, para.toString());
        String url = ConfigManager.getAllUrl();
        LogUtil.debug("PermissionChecker", "url=" + url);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return PermissionResult.error(0, e.getMessage());
        }
        if (!response.isSuccessful()) {
            // The body is never read on this path, so it is closed here; on the success path
            // string() consumes it instead.
            response.body().close();
            return PermissionResult.error(0,
                    ErrorFormatter.format("check permission", request.url(), response));
        }
        String responseStr;
        try {
            responseStr = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return PermissionResult.error(0,
                    ErrorFormatter.format("read string", e));
        }
        try {
            JSONObject json = new JSONObject(responseStr);
            // Only rCode "1000" counts as a pass, and it is the only branch that writes the
            // timestamp; any other code returns rMemo, which is "" if absent.
            if ("1000".equals(json.optString("rCode"))) {
                //记录校验通过的时间
                sharedPreferences.edit()
                        .putLong("sp_permission_guard" + pluginId,
                                System.currentTimeMillis()).apply();
                return PermissionResult.success(null);
            } else {
                return PermissionResult.error(1,
                        json.optString("rMemo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the body is not valid JSON; the raw text goes into the message.
            return PermissionResult.error(0,
                    ErrorFormatter.format("parse string", responseStr, e));
        }
    }
}
