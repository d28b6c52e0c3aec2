/*
 * Holds the absolute service-pool list address, built once from the host reported by AppProxy.
 */
package com.pingan.smt.servicepool.net;

import com.garneren.lib.base.AppProxy;

public class UrlManager {
    public static final String SERVICE_POOL_LIST = AppProxy.getInstance().getHost() + "/api/app/servicePools/findListForApp.do";

}
