/*
 * Holds the mutable, process-wide settings that PafLauncher and SignUtils read. Fields start at
 * the defaults below, and applyConfig overwrites only those whose keys appear in the init params.
 * STATE, SCOPE, UID, REAL_NAME, IDENTITY_TYPE, IDENTITY_NUMBER, REDIRECT_URL and HEAD_STYLE
 * therefore change only by direct assignment. Every field is public, static and non-final, so any
 * code can reassign it, and later launches and signatures see the new value.
 */
package com.garneren.lib.pay.paf;

import com.valvabex.hybridframe_support.Env;

public class PafConfig {
    /**
     * 第三方服务提供商的应用标识
     */
    public static String PLUGIN_ID = "A0000001";
    /**
     * 第三方服务提供商的充值应用标识
     */
    public static String RECHARGE_PLUGIN_ID = "A0000002";
    /**
     * 水电应用标注
     */
    public static String WATER_ELECTRIC_ID = "A0000003";
    /**
     * 油卡应用标注
     */
    public static String OIL_PLUGIN_ID = "A0000004";
    /**
     * 流量应用标注
     */
    public static String FLOW_PLUGIN_ID = "A0000005";

    /**
     * 在PAF中注册的前端调用平台标识
     */
    public static String IDENTITY_TYPE = "";

    /**
     * 跳转重定向
     */
    public static String REDIRECT_URL = "";
    /**
     * 顶部样式可用添加
     */
    public static String HEAD_STYLE = "";


    /**
     * Used as the JSON key under which startPafApp puts the prefixed user id, not as a value.
     */
    public static String MID = "mid";
    public static String STATE = "";
    public static String SCOPE = "";
    /**
     * 证件号码
     */
    public static String IDENTITY_NUMBER = "";
    /**
     * 姓名
     */
    public static String REAL_NAME = "";
    public static String UID = "";
    /**
     * Sent as the sign_type parameter; the signature itself is made with SHA1withRSA in SignUtils.
     */
    public static String SIGN_TYPE = "RSA";
    /**
     * 商户名称拼接
     */
    public static String FRONT_TEXT = "";
    /**
     * PAF商户号
     */
    public static String MERCHANT_NO = "";
    /**
     * PAF 加密key
     */
    public static String MERCHANT_CRYPT_KEY = "";

    /***
     * PAF  商品ID
     */
    public static String PRODUCT_ID = "";

    /***
     * APP_ID
     */
    public static String APP_ID = "";

    /**
     * wxAppId
     */
    public static String WX_APP_ID = "";

    /**
     * 子应用标识
     */
    public static String SUB_APP_ID = "";

    /**
     * 宿主公司商户号
     */
    public static String HOST_MERCHANT_NO = "";
    /**
     * 该城市ID（第三方平台注册时提供）
     */
    public static String CITY_ID = "";

    /**
     * 该城市名称
     */
    public static String CITY_NAME = "";
    /**
     * 第三方服务方来源Id
     */
    public static String GROUP_ID = "";


    /**
     * 环境信息，默认（正式环境：Env.PRD，测试环境：Env.UAT）
     */
    public static Env ENVIRONMENT = Env.PRD;
    /**
     * 调试模块地址
     */
    public static String DEBUG_URL = "";
}
