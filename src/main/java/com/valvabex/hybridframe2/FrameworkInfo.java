/*
 * Holds the framework version string, a JSON header built from it, and a helper that prefixes ids.
 */
package com.valvabex.hybridframe2;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameworkInfo {

    public static String VERSION = "20170406";

    /**
     * Built once at class load from the value VERSION had then; later assignments to VERSION do
     * not change it.
     */
    public final static String headerJson ;


    static {
        JSONObject header = new JSONObject();
        try {
            header.put("frameworkVersion",VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headerJson = header.toString();
    }

    public static String makeUniqueId(String id){
        return "uniqueID_"+id;
    }
}
