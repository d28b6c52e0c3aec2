/*
 * Builds the plugin config endpoint once, when the class loads, on the test or production host.
 */
package com.pingan.carowner.carplugin.config;

import com.pingan.carowner.carplugin.CarPlugin;

public class ApiConfig {

    public static final String configUrl = (CarPlugin.isTestMode() ? "https://test-member.example" : "https://member.example") + "/micro-api/basic/plugin/get_config";
}
