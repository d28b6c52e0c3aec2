/*
 * Handles account-linked token exchange for plugins through one eager singleton. saveAccount
 * stores a value in the private "AccountManager" preferences under the JSON "mid" joined with
 * ConfigManager.merchantNo. exchangeRefreshToken reads that key back, so it finds nothing unless
 * saveAccount ran first for the same mid. Each of the three request methods builds a JSON body
 * with a serviceCode and a signature from Portals' signer, then posts it synchronously, blocking
 * the caller, to ConfigManager.getAllUrl() with the shared OkHttpClient. Each returns the raw
 * response text, and on failure reports to AnalyticsReporter and returns "".
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valvabex.common.utils.DeviceIdUtil;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe_support.ConfigManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SessionManager {

    private static final SessionManager instance = new SessionManager();
    private String token;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Writes nothing when extInfoMap is null, empty or not JSON, or when it has no "mid", since
     * optString then gives "".
     */
    void saveAccount(Activity activity, String pluginId, String extInfoMap) {
        //extinfo maybe is null
        String mid = null;
        if (!TextUtils.isEmpty(extInfoMap)) {
            try {
                JSONObject ext = new JSONObject(extInfoMap);
                mid = ext.optString("mid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mid)) {
            // The key is mid followed by merchantNo; for example mid "42" with merchantNo "M1"
            // gives "42M1". apply() writes in the background.
            activity.getSharedPreferences("AccountManager", Context.MODE_PRIVATE).edit()
                    .putString(mid + ConfigManager.merchantNo, pluginId).apply();
        }
    }

    void setToken(String token) {
        this.token = token;
    }

    /**
     * The stored value is the default token. A version JSON with canChangeUser "01" (any case)
     * replaces it with its own refreshToken, even an empty one, and that leads to an early "".
     */
    public String exchangeRefreshToken(Activity activity, String pluginId, String version, String extInfoMap, boolean checkRelFlag) {
        String mid = null;
        if (!TextUtils.isEmpty(extInfoMap)) {
            try {
                JSONObject ext = new JSONObject(extInfoMap);
                mid = ext.optString("mid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String refreshToken = null;
        if (!TextUtils.isEmpty(mid)) {
            refreshToken = activity.getSharedPreferences("AccountManager", Context.MODE_PRIVATE)
                    .getString(mid + ConfigManager.merchantNo, null);
        }
        if (!TextUtils.isEmpty(version)) {
            try {
                JSONObject ext = new JSONObject(version);
                // A missing canChangeUser defaults to "00", which keeps the stored token.
                if ("01".equalsIgnoreCase(ext.optString("canChangeUser", "00"))) {
                    refreshToken = ext.optString("refreshToken");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No request is sent without a token. The "" returned here matches the one returned for a
        // transport failure, so callers cannot tell the two apart.
        if (TextUtils.isEmpty(refreshToken)) {
            return "";
        }
        String signData = Portals.getSigner().getSignature(pluginId);
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("serviceCode", "exchange_token");
            reqData.put("grantType", "refresh_token");
            reqData.put("signData", signData);
            reqData.put("refreshToken", refreshToken);
            reqData.put("checkRelFlag", checkRelFlag);
        } catch (JSONException e) {
            // Put failures are only logged; the request still goes out with whatever fields were
            // set.
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, reqData.toString());
        String url = ConfigManager.getAllUrl();
        Request request = new Request.Builder().url(url).post(reqBody).build();
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        Response response;
        try {
            response = client.newCall(request).execute();
            // A non-2xx status is only reported. The code still reads the body and returns the
            // server's error text rather than "".
            if (!response.isSuccessful()) {
                HashMap<String, String> error = new HashMap<>();
                error.put("url", request.url().toString());
                // Only the serviceCode is logged here; the other two methods log the whole request
                // JSON.
                error.put("params", reqData.optString("serviceCode"));
                error.put("code", String.valueOf(response.code()));
                AnalyticsReporter.trackEvent("failed_getAccessToken", 0L, 0L, error, "sdk_spileboard");
            }
            String result = response.body().string();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            HashMap<String, String> error = new HashMap<>();
            error.put("url", request.url().toString());
            error.put("params", reqData.optString("serviceCode"));
            error.put("errorMsg", e.toString());
            AnalyticsReporter.trackEvent("failed_getAccessToken", 0L, 0L, error, "sdk_spileboard");
            return "";
        }
    }

    /**
     * The signature covers requestCode. The body also carries device id, platform, SDK version and
     * businessData, and enableAnalytics is not read.
     */
    public String authMerchant(Activity activity, String requestCode, String businessData, boolean enableAnalytics) {
        String signature = Portals.getSigner().getSignature(requestCode);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("serviceCode", "auth_merchant");
            requestData.put("deviceId", DeviceIdUtil.getDeviceId(activity));
            requestData.put("platform", "android");
            requestData.put("version", Portals.getSdkVersion(activity));
            requestData.put("businessData", businessData);
            requestData.put("signData", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, requestData.toString());
        String url = ConfigManager.getAllUrl();
        Request request = new Request.Builder().url(url).post(reqBody).build();
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        Response response = null;
        try {
            response = client.newCall(request).execute();

            if (!response.isSuccessful()) {
                HashMap<String, String> error = new HashMap<>();
                error.put("url", request.url().toString());
                // The full request JSON, including signData and businessData, goes into the event
                // parameters.
                error.put("params", requestData.toString());
                error.put("code", String.valueOf(response.code()));
                AnalyticsReporter.trackEvent("failed_getNidToken", 0L, 0L, error, "sdk_spileboard");
            }
            // Reached for both success and error statuses; only an IOException yields "".
            String rspMsg = response.body().string();

            return rspMsg;
        } catch (IOException e) {
            e.printStackTrace();
            HashMap<String, String> error = new HashMap<>();
            error.put("url", request.url().toString());
            error.put("params", requestData.toString());
            error.put("errorMsg", e.toString());
            AnalyticsReporter.trackEvent("failed_getNidToken", 0L, 0L, error, "sdk_spileboard");
            return "";
        }
    }

    /**
     * nidInfo is sent as businessData. Unlike authMerchant there are no platform or version
     * fields, and checkRelFlag is sent as a JSON boolean.
     */
    public String exchangeTokenByAccRelation(Context context, String pluginId, String nidInfo, boolean checkRelFlag) {
        String signature = Portals.getSigner().getSignature(pluginId);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("serviceCode", "oauth_token_exchange_token_new");
            requestData.put("deviceId", DeviceIdUtil.getDeviceId(context));
            requestData.put("checkRelFlag", checkRelFlag);
            requestData.put("businessData", nidInfo);
            requestData.put("signData", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(JSON, requestData.toString());
        String url = ConfigManager.getAllUrl();
        Request request = new Request.Builder().url(url).post(reqBody).build();
        OkHttpClient client = PluginContextProvider.getInstance().getOkHttpClient();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                HashMap<String, String> error = new HashMap<>();
                error.put("url", request.url().toString());
                error.put("params", requestData.toString());
                error.put("code", String.valueOf(response.code()));
                AnalyticsReporter.trackEvent("failed_getAccessTokenByAccRelation", 0L, 0L, error, "sdk_spileboard");
            }
            // As in the other methods, an error status still returns the body text.
            String result = response.body().string();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            HashMap<String, String> error = new HashMap<>();
            error.put("url", request.url().toString());
            error.put("params", requestData.toString());
            error.put("errorMsg", e.toString());
            AnalyticsReporter.trackEvent("failed_getAccessTokenByAccRelation", 0L, 0L, error, "sdk_spileboard");
            return "";
        }
    }
}
