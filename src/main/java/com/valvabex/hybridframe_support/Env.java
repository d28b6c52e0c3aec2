package com.valvabex.hybridframe_support;

/**
 * The SDK's server environments; ConfigManager picks the hosts for each.
 */
public enum Env {
    PRD, PRDT, UAT, STG1, STG2, STG3, STG5, STABLE, STG10, TESTSTABLE
}
