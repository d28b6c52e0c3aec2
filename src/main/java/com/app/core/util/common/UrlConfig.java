package com.app.core.util.common;

/**
 * Both addresses are public and non-final, so callers can replace them at runtime.
 */
public class UrlConfig {
    /** 配置文件的地址 */
    public static String configUrl = "http://d.sample-host.example/app/ubacenter/ubaconfig.json";
    /** 服务的根地址 */
    public static String baseUrl = "http://ubas.sample-host.example";
}
