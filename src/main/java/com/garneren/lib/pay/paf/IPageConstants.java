/*
 * Page-type strings that PafLauncher uses to pick a plugin id and fill the launch request, plus
 * environment names that applyConfig maps to Env values.
 */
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
    String WATER = "water";
    /**
     * 跳转电费
     */
    String ELECTRIC = "electric";
    /**
     * 跳转燃气
     */
    String GAS = "gas";
    /**
     * 跳转加油
     */
    String OIL = "oil";
    /**
     * 跳转流量
     */
    String FLOW = "flow";
    /**
     * 跳转话费充值
     */
    String PHONE = "phone";


    /**
     * applyConfig compares these case-sensitively; any other ENVIRONMENT value is logged and
     * ignored.
     */
    String ENV_PRD = "PRD";
    String ENV_PRDT = "PRDT";

    String ENV_UAT = "UAT";

    String ENV_STG1 = "STG1";

    String ENV_STG2 = "STG2";

    String ENV_STG3 = "STG3";

    String ENV_STG5 = "STG5";

    String ENV_STABLE = "STABLE";

    String ENV_STG10 = "STG10";

    String ENV_TESTSTABLE = "TESTSTABLE";
}
