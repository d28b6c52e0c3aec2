/*
 * Bridges a web page's contact request to a native picker and back. openContactPicker starts
 * SelectRechargeNumberActivity with the JS callback name in the Intent, and onContactResult turns
 * the returned Intent into JSON and calls that callback through the Cordova activity. The callback
 * name travels inside the Intents rather than in fields, so the class keeps no state between the
 * two calls. The JSON carries the chosen contact plus each group of contacts from the returned
 * map.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.zhifu.wallet.activity.contacts.model.ContactEntry;
import com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge.SelectRechargeNumberActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact picker bridge for JS callbacks.
 */
public class ContactPicker {

    /**
     * Open the contact picker.
     *
     * @param activity Host activity.
     * @param serviceName Unused.
     * @param className Module name.
     * @param param Operation type.
     * @param functionNumber Unused.
     * @param extraStr Unused extra string.
     * @param jsCallBack JS callback name.
     */
    public static void openContactPicker(Activity activity,
            String serviceName,
            String className,
            String param,
            String functionNumber,
            String extraStr,
            String jsCallBack) {
        // Only className "AddressBook" with param "1" opens the picker; any other pair returns
        // without starting anything or calling back, and a null className or param throws
        // NullPointerException.
        if (className.equals("AddressBook") && param.equals("1")) {
            Intent intent = new Intent(activity, SelectRechargeNumberActivity.class);
            intent.putExtra("jsCallBack", jsCallBack);
            // The picker's result comes back to the host activity's onActivityResult under request
            // code 100111.
            activity.startActivityForResult(intent, 100111);
        }
    }

    /**
     * Handle contact picker result and notify JS callback.
     *
     * @param activity Host activity.
     * @param data Result intent.
     */
    public static void onContactResult(LightCordovaActivity activity, Intent data) {
        if (data != null) {
            String jsCallback = data.getStringExtra("jsCallBack");
            // The callback name is read from the result Intent, so the result must carry it; a
            // name that is not a dotted identifier path is dropped because it is spliced straight
            // into a javascript: URL.
            if (!TextUtils.isEmpty(jsCallback) && isCallbackName(jsCallback)) {
                String mobile = data.getStringExtra("key_selectrechargenumber");
                String name = data.getStringExtra("key_selectrecharegename");
                Serializable contacts = data.getSerializableExtra("33");
                // Only a HashMap is accepted here; a missing extra or any other type ends the call
                // with no callback.
                if (contacts != null && contacts instanceof HashMap) {
                    String result = buildContactJson((HashMap<String, ArrayList<ContactEntry>>) contacts, name, mobile);
                    if (!TextUtils.isEmpty(result)) {
                        activity.executeJavascript("javascript:" + jsCallback + "(" + result + ")");
                    }
                }
            }
        }
    }

    /**
     * Accepts names such as "onPick", "$cb_1" or "app.bridge.done"; rejects empty strings, a
     * leading digit, empty segments like "a..b", and anything with parentheses, quotes or spaces.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Produces {"support":"1","data":{"selectContact":{...},"contacts":[{key:[...]},...]}}, with
     * email and photo always empty strings. On JSONException the empty string is returned, which
     * onContactResult treats as nothing to send.
     */
    private static String buildContactJson(HashMap<String, ArrayList<ContactEntry>> contacts, String name, String mobile) {
        String jsonString = "";
        try {
            JSONObject root = new JSONObject();
            root.put("support", "1");
            JSONObject data = new JSONObject();
            JSONObject selectContactJsonObject = new JSONObject();
            selectContactJsonObject.put("email", "");
            selectContactJsonObject.put("mobile", mobile);
            selectContactJsonObject.put("name", name);
            selectContactJsonObject.put("photo", "");
            data.put("selectContact", selectContactJsonObject);
            root.put("data", data);

            JSONArray contactsArray = new JSONArray();
            // Each map entry becomes its own single-key object in the array, in HashMap iteration
            // order, so group order is not sorted by key.
            Iterator<Map.Entry<String, ArrayList<ContactEntry>>> entryIterator = contacts.entrySet().iterator();
            while (entryIterator.hasNext()) {
                JSONObject groupObject = new JSONObject();
                Map.Entry<String, ArrayList<ContactEntry>> entry = entryIterator.next();
                String key = entry.getKey();
                ArrayList<ContactEntry> entries = entry.getValue();
                JSONArray groupArray = new JSONArray();
                for (ContactEntry contactEntry : entries) {
                    JSONObject child = new JSONObject();
                    child.put("email", "");
                    child.put("mobile", contactEntry.getMobile());
                    child.put("name", contactEntry.getName());
                    child.put("photo", "");
                    groupArray.put(child);
                }
                groupObject.put(key, groupArray);
                contactsArray.put(groupObject);
            }
            data.put("contacts", contactsArray);
            jsonString = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
