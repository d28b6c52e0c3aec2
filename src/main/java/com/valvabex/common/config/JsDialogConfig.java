/*
 * Builds a dialog description from a JSON array string, reading each setting by its position and
 * keeping the results in public fields for callers to read. The two callback entries become
 * javascript: URLs. When the array cannot be parsed, only type, positiveText and cancelable get
 * fallback values.
 */
package com.valvabex.common.config;

import android.text.TextUtils;

import com.valvabex.hybridframe.util.LogUtil;

import org.json.JSONArray;

public class JsDialogConfig {
    public String type;
    public String title;
    public String content;
    public String extra;
    public String positiveCallback;
    public String positiveText;
    public String negativeCallback;
    public boolean cancelable;
    public String value;
    public String callbackName;
    public boolean showNegative;
    public boolean enabled;

    /**
     * Missing entries become empty strings through optString, except type, which falls back to
     * "dialog"; cancelable and enabled default to true and showNegative to false.
     */
    public JsDialogConfig(String jsonArray) {
        try {
            JSONArray array = new JSONArray(jsonArray);
            type = array.optString(0, "dialog");
            title = array.optString(1);
            content = array.optString(2);
            extra = array.optString(3);
            positiveCallback = array.optString(4);
            // The prefix is added only to non-empty callbacks, so an absent callback stays an
            // empty string rather than a bare "javascript:".
            if (!TextUtils.isEmpty(positiveCallback)) {
                positiveCallback = "javascript:" + positiveCallback;
            }
            positiveText = array.optString(5);
            negativeCallback = array.optString(6);
            if (!TextUtils.isEmpty(negativeCallback)) {
                negativeCallback = "javascript:" + negativeCallback;
            }
            cancelable = array.optBoolean(7, true);
            value = array.optString(8);
            showNegative = array.optBoolean(9);
            callbackName = array.optString(11);
            enabled = array.optBoolean(12, true);

        } catch (Exception e) {
            // The opt getters do not throw, so a failure comes from the JSONArray constructor
            // before any field is set; every field not assigned here stays null or false, enabled
            // included.
            LogUtil.e("pafsdk", "parse jsonArray exception:" + e.getMessage());
            positiveText = "确定";
            cancelable = true;
            type = "dialog";
        }
    }

    @Override
    public String toString() {
        return "function:" + type;
    }
}
