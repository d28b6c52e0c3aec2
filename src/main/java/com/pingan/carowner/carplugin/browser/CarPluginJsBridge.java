package com.pingan.carowner.carplugin.browser;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.pingan.carowner.carplugin.model.PlateModel;
import com.pingan.carowner.carplugin.util.LogUtils;
import com.pingan.carowner.carplugin.vehiclelicensepic.ui.activity.GetVehicleLicensePicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin page's bridge, window.pluginJSImp. The page posts {MethodName, Parameters}:
 * <ul>
 * <li>canBack: Parameters "1" lets the screen go back; any other answer of the page's
 * onBackForward means the page handled the back press;</li>
 * <li>setTitle {title}, setTitleBarColor {color}, hideTitleBar, close;</li>
 * <li>getVehicleLicensePic {wantedPicSize, jsCallBack}: the licence-photo screen, whose picture
 * returns as {base64data};</li>
 * <li>queryPlateCode {city, jsCallBack}: the plate prefix of the city, returned as {plateCode}.</li>
 * </ul>
 */
public class CarPluginJsBridge {

    private final CarPluginActivity activity;
    private final BaseWebView webView;
    /** Set by the page's answer to the last back press. */
    volatile boolean backIntercepted;

    public CarPluginJsBridge(CarPluginActivity activity, BaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void post(String json) {
        LogUtils.logLong("CarPluginJsBridge", json);
        JSONObject request;
        try {
            request = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String method = request.optString("MethodName");
        JSONObject params = request.optJSONObject("Parameters");
        if (params == null) {
            params = new JSONObject();
        }
        switch (method) {
            case "canBack":
                backIntercepted = !"1".equals(request.optString("Parameters"));
                break;
            case "setTitle":
                activity.setTitleText(params.optString("title"));
                break;
            case "setTitleBarColor":
                activity.setTitleBarColor(params.optString("color"));
                break;
            case "hideTitleBar":
                activity.hideTitleBar();
                break;
            case "close":
                activity.runOnUiThread(activity::finish);
                break;
            case "getVehicleLicensePic":
                Intent intent = new Intent(activity, GetVehicleLicensePicActivity.class);
                intent.putExtra("wantedPicSize", params.optString("wantedPicSize", "300"));
                intent.putExtra("jsCallBack", params.optString("jsCallBack"));
                activity.startActivityForResult(intent, 3);
                break;
            case "queryPlateCode":
                final String callBack = params.optString("jsCallBack");
                PlateModel.getInstance().queryPlateCode(params.optString("city"), plateCode -> {
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("plateCode", plateCode);
                    } catch (JSONException ignored) {
                    }
                    activity.callJavascript(callBack, answer.toString());
                });
                break;
            default:
                LogUtils.logLong("CarPluginJsBridge", "unknown method " + method);
        }
    }
}
