package com.garneren.lib.pay.paf;

/**
 * 不同入口页
 */
public interface IPageConstants {

    /**
     * 默认无重定向
     */
    String DEFAULT = "";
    /**
     * 跳转水费
     */
    String WATER = "";
    /**
     * 跳转电费
     */
    String ELECTRIC = "";
    /**
     * 跳转燃气
     */
    String GAS = "";
    /**
     * 跳转加油
     */
    String OIL = "";
    /**
     * 跳转流量
     */
    String FLOW = "";
    /**
     * 跳转话费充值
     */
    String PHONE = "";


    String ENV_PRD = "";
    String ENV_PRDT = "";

    String ENV_UAT = "";

    String ENV_STG1 = "";

    String ENV_STG2 = "";

    String ENV_STG3 = "";

    String ENV_STG5 = "";

    String ENV_STABLE = "STABLE";

    String ENV_STG10 = "";

    String ENV_TESTSTABLE = "TESTSTABLE";
}
