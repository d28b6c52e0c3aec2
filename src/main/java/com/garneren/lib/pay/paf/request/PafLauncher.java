/*
 * Drives the provider SDK in two steps. initPafWithSign copies init params into PafConfig, then
 * starts the Portals board with the environment, merchant number, app id and a signature creator
 * that delegates to SignUtils. Each startPafApp call then maps the page type to a plugin id,
 * builds the mid JSON and a Gson request body, and calls Portals.startApp with a reply callback.
 * The two steps share PafConfig and signKey: startPafApp stores the user id in signKey, and the
 * creator registered at init reads it whenever a signature is requested.
 */
package com.garneren.lib.pay.paf.request;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.valvabex.hybridframe_support.Env;
import com.valvabex.pluginboard.portals.Portals;
import com.garneren.lib.pay.paf.IPageConstants;
import com.garneren.lib.pay.paf.PafConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PafLauncher {


    /**
     * Holds the last user id given to startPafApp; the signature creator passes it to SignUtils as
     * mid. It stays empty until the first launch.
     */
    private static String signKey = "";

    /**
     * 1.初始化第三方服务SDK
     *
     * @param context Application的context
     */
    public static void initPafWithSign(Application context, HashMap<String, String> params) {
        // Must run before startSpileBoard, because that call reads ENVIRONMENT, MERCHANT_NO and
        // APP_ID from PafConfig at this point.
        applyConfig(params);

        // The string s handed to the creator reaches SignUtils as the plugin id, and signKey is
        // read at each call rather than captured at registration.
        Portals.startSpileBoard(context, PafConfig.ENVIRONMENT, PafConfig.MERCHANT_NO, PafConfig.APP_ID, new Portals.SignatureCreator() {
            @Override
            public String getSignature(String s) {
                return SignUtils.createSignedParams(s, signKey);
            }
        });

        Portals.setWxAppId(PafConfig.WX_APP_ID);
        Portals.setGroupId(PafConfig.GROUP_ID);
        Portals.debug(context, PafConfig.DEBUG_URL);
    }

    /**
     * 2.启动第三方服务
     *
     * @param activity Activity的context
     */
    public static void startPafApp(final Activity activity, String type, String userId, String md5) {
        // Stored before Portals.startApp so that any signature requested during this launch
        // carries this user id.
        signKey = userId;
        final String pluginIdToStart = getPluginId(type);
        String headStyle = PafConfig.HEAD_STYLE;
        JSONObject paf_params = new JSONObject();

        String requestInfo;
        try {
            // The value is FRONT_TEXT followed by the user id; with FRONT_TEXT "abc" and user "42"
            // the JSON becomes {"mid":"abc42"}.
            paf_params.put(PafConfig.MID, assembleMid(userId));
            requestInfo = createRequest(userId, type, md5);
        } catch (JSONException e) {
            e.printStackTrace();
            requestInfo = "";
        }
        // passThrough returns its argument, so the tip message passed on is null.
        final String tipMsg = passThrough(null);

        Portals.startApp(activity, pluginIdToStart, headStyle, paf_params.toString(), requestInfo, tipMsg, new Portals.PAFPluginCallback() {
            @Override
            public void onPluginCallback(String result) {
                handlePluginCallback(result, type, activity);
            }
        });
    }

    /**
     * Oil, flow and phone each have their own plugin, and water, electric and gas share one.
     * DEFAULT, null and any unrecognised type fall through to PLUGIN_ID.
     */
    private static String getPluginId(String type/*pageType*/) {
        String pluginIdToStart;
        if (IPageConstants.OIL.equals(type)) {
            //油卡充值
            pluginIdToStart = PafConfig.OIL_PLUGIN_ID;

        } else if (IPageConstants.FLOW.equals(type)) {
            //流量充值
            pluginIdToStart = PafConfig.FLOW_PLUGIN_ID;

        } else if (IPageConstants.WATER.equals(type) || IPageConstants.ELECTRIC.equals(type) || IPageConstants.GAS.equals(type)) {
            //水电气组合版本
            pluginIdToStart = PafConfig.WATER_ELECTRIC_ID;
        } else if (IPageConstants.PHONE.equals(type)) {
            //话费充值
            pluginIdToStart = PafConfig.RECHARGE_PLUGIN_ID;
        } else {
            //默认所有项目
            pluginIdToStart = PafConfig.PLUGIN_ID;
        }
        return pluginIdToStart;
    }

    private static String assembleMid(String userId) {
        return PafConfig.FRONT_TEXT + userId;
    }

    /**
     * DEFAULT requests carry only uid plus the common fields set below. Other types get service
     * code, destination, hidden types and city, and water, gas and electric also get the sub-app
     * id and host merchant number. With type "gas", for example, dest is "gas", hideType is
     * ["03"], one extraCity entry is added and subAppId is set.
     */
    private static String createRequest(String userId, String type, String md5) {
        PafRequest request = new PafRequest();
        if (!IPageConstants.DEFAULT.equals(type)) {
            configureRequest(type, request);
            //缴费需要subAppId
            if (IPageConstants.WATER.equals(type) || IPageConstants.GAS.equals(type) || IPageConstants.ELECTRIC.equals(type)) {
                request.setSubAppId(PafConfig.SUB_APP_ID);
                request.setHostMerchantNo(PafConfig.HOST_MERCHANT_NO);
            }
        } else {
            request.setUid(assembleMid(userId));
        }

        request.setUseDomainToken("0");
        // The md5 argument travels in the phoneNum field.
        request.setPhoneNum(md5);
        request.setResultDisplayLevel("");


        Gson gson = new Gson();
        return gson.toJson(request);
    }

    private static void configureRequest(String type, final PafRequest request) {
        String serviceCode;
        String dest;
        // This is the hide list for water, electric, gas and any other non-default type; oil, flow
        // and phone each replace it with a two-code list.
        String[] hideType = new String[]{"03"};

        if (IPageConstants.OIL.equals(type)) {
            // 油卡充值
            serviceCode = "";
            dest = "";
            hideType = new String[]{"02", "03"};
        } else if (IPageConstants.FLOW.equals(type)) {
            // 流量充值
            serviceCode = "";
            dest = "";
            hideType = new String[]{"01", "03"};
        } else if (IPageConstants.PHONE.equals(type)) {
            // 话费充值
            serviceCode = "";
            dest = "";
            hideType = new String[]{"01", "02"};
        } else {
            serviceCode = "";
            // Only this branch sends the page type itself as dest; the oil, flow and phone
            // branches send an empty dest.
            dest = type;
        }
        request.setServiceCode(serviceCode);
        request.setDest(dest);
        request.setHideTypes(hideType);

        // A single city entry is built from PafConfig CITY_NAME and CITY_ID.
        List<PafRequest.CityInfo> cityInfoList = new ArrayList<>();

        PafRequest.CityInfo cityInfo = new PafRequest.CityInfo();
        cityInfo.setCityName(PafConfig.CITY_NAME);
        cityInfo.setCityNo(PafConfig.CITY_ID);
        cityInfoList.add(cityInfo);
        // 额外需求地市信息，可添加多个
        request.setExtraCities(cityInfoList);
    }

    /**
     * Parses the plugin's JSON reply into PafResult. Gson yields null for null or empty input,
     * which the check guards against; malformed JSON makes Gson throw.
     */
    private static void handlePluginCallback(String json, String type, Activity activity) {
        Gson gson = new Gson();
        PafResult result = gson.fromJson(json, PafResult.class);
        if (result != null) {
            result.getResultCode();
        }
    }

    private static String passThrough(String str_for_server) {
        // 原样透传给第三方服务的字符串
        return str_for_server;
    }


    /**
     * Only the twelve named keys plus ENVIRONMENT are read, and missing keys keep their earlier
     * values, so repeated init calls accumulate. A key that is present but mapped to null
     * overwrites the field with null.
     */
    private static void applyConfig(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        if (params.containsKey("CITY_ID")) {
            PafConfig.CITY_ID = params.get("CITY_ID");
        }
        if (params.containsKey("CITY_NAME")) {
            PafConfig.CITY_NAME = params.get("CITY_NAME");
        }
        if (params.containsKey("WX_APP_ID")) {
            PafConfig.WX_APP_ID = params.get("WX_APP_ID");
        }
        if (params.containsKey("APP_ID")) {
            PafConfig.APP_ID = params.get("APP_ID");
        }
        if (params.containsKey("PRODUCT_ID")) {
            PafConfig.PRODUCT_ID = params.get("PRODUCT_ID");
        }
        if (params.containsKey("MERCHANT_NO")) {
            PafConfig.MERCHANT_NO = params.get("MERCHANT_NO");
        }
        if (params.containsKey("FRONT_TEXT")) {
            PafConfig.FRONT_TEXT = params.get("FRONT_TEXT");
        }
        if (params.containsKey("MERCHANT_CRYPT_KEY")) {
            PafConfig.MERCHANT_CRYPT_KEY = params.get("MERCHANT_CRYPT_KEY");
        }
        if (params.containsKey("GROUP_ID")) {
            PafConfig.GROUP_ID = params.get("GROUP_ID");
        }
        if (params.containsKey("DEBUG_URL")) {
            PafConfig.DEBUG_URL = params.get("DEBUG_URL");
        }
        if (params.containsKey("SUB_APP_ID")) {
            PafConfig.SUB_APP_ID = params.get("SUB_APP_ID");
        }
        if (params.containsKey("HOST_MERCHANT_NO")) {
            PafConfig.HOST_MERCHANT_NO = params.get("HOST_MERCHANT_NO");
        }


        // Matches the same-named IPageConstants strings to Env values; an unknown value is logged
        // and leaves ENVIRONMENT as it was (PRD by default).
        if (params.containsKey("ENVIRONMENT")) {
            String env = params.get("ENVIRONMENT");
            if (IPageConstants.ENV_PRD.equals(env)) {//PRD
                PafConfig.ENVIRONMENT = Env.PRD;
            } else if (IPageConstants.ENV_PRDT.equals(env)) {
                PafConfig.ENVIRONMENT = Env.PRDT;
            } else if (IPageConstants.ENV_UAT.equals(env)) {
                PafConfig.ENVIRONMENT = Env.UAT;
            } else if (IPageConstants.ENV_STG1.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STG1;
            } else if (IPageConstants.ENV_STG2.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STG2;
            } else if (IPageConstants.ENV_STG3.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STG3;
            } else if (IPageConstants.ENV_STG5.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STG5;
            } else if (IPageConstants.ENV_STABLE.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STABLE;
            } else if (IPageConstants.ENV_STG10.equals(env)) {
                PafConfig.ENVIRONMENT = Env.STG10;
            } else if (IPageConstants.ENV_TESTSTABLE.equals(env)) {
                PafConfig.ENVIRONMENT = Env.TESTSTABLE;
            } else {
                Log.e("", "you env value is error");
            }
        }
    }

}
