package com.valvabex.plmpayment;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for the payment plugin SDK's vendor cashier (com.valvabex.plmpayment.PaymentSdk, which
 * pays through the WeChat/vendor apps). No vendor is reachable here: init keeps the settings, and
 * every pay answers, on the main thread, that the payment was not made because the cashier is
 * unavailable.
 */
public class PaymentSdk {

    public interface PaymentCallback {
        void onResult(String msg);
    }

    private static HashMap<String, Object> settings;

    public static void init(Application application, HashMap<String, Object> config) {
        settings = config == null ? new HashMap<String, Object>() : new HashMap<>(config);
    }

    public static void pay(Activity activity, String payJson, String orderInfo, final PaymentCallback callback) {
        if (callback == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("status", "unpaid");
            result.put("message", settings == null ? "payment sdk not initialised" : "payment unavailable");
            result.put("orderInfo", orderInfo == null ? "" : orderInfo);
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result.toString());
            }
        });
    }
}
