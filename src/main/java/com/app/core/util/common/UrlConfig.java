/*
 * Holds two public, non-final static address strings that any code can read or reassign.
 */
package com.app.core.util.common;

public class UrlConfig {
    /** 配置文件的地址 */
    public static String configUrl = "https://d.sample-host.example/app/ubacenter/ubaconfig.json";
    /** 服务的根地址 */
    public static String baseUrl = "https://ubas.sample-host.example";
}
