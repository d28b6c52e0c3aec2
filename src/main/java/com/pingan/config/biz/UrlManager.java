/*
 * Holds the config endpoint paths and a host setting.
 */
package com.pingan.config.biz;

public class UrlManager {

    public static final String QUERY_SERVICE_CONFIG_NEW =
            "smtapp/configSystem/getConfigInfoNew.do";

    public static final String QUERY_SERVICE_CONFIG_BASE =
            "api/cs/appVersion/getConfigInfo";

    /**
     * Read from the smt.config.host system property at class load, with localhost:8089 as the
     * default.
     */
    public static String HOST = System.getProperty("smt.config.host", "http://localhost:8089/");
}
