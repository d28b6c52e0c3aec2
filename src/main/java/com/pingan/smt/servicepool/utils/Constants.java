/*
 * Shared-preferences key under which the last synced service-pool version is kept.
 */
package com.pingan.smt.servicepool.utils;

public class Constants {
    public static final String KEY_SERVICE_POOL_VERSION = "service_pool_version";
}
