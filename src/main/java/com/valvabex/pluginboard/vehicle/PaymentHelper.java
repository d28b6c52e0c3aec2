/*
 * Wraps PaymentSdk: initWechatPay passes the WeChat app id to the SDK under "wx_app_id", and pay
 * starts a payment whose result is delivered to a named JS callback. The callback acts only when
 * the activity is a LightCordovaActivity.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.app.Application;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.plmpayment.PaymentSdk;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Payment SDK 封装
 */
public class PaymentHelper {
    public static void initWechatPay(Application application, String wxAppId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("wx_app_id", wxAppId);
        PaymentSdk.init(application, map);
    }

    public static void pay(Activity activity, String payJson, String callback, String orderInfo) {
        PaymentSdk.pay(activity, payJson, orderInfo, new PaymentSdk.PaymentCallback() {
            @Override
            public void onResult(String msg) {
                // The activity is marked as having handled the payment before the callback name is
                // checked, so the flag is set even when no JS is run.
                if (activity instanceof LightCordovaActivity) {
                    ((LightCordovaActivity) activity).setPaymentHandled(true);
                    if (!isCallbackName(callback)) {
                        return;
                    }
                    // JSONObject.quote wraps msg as a JS string literal, escaping quotes,
                    // backslashes and control characters so the message cannot break out of the
                    // call's argument.
                    String js = "javascript:" + callback + "(" + JSONObject.quote(msg) + ")";
                    ((LightCordovaActivity) activity).executeJavascript(js);
                }
            }
        });
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }
}
