/*
 * Request body for the service-pool query; Gson writes the three fields under their annotated JSON
 * names.
 */
package com.pingan.smt.servicepool.net.params;

import com.google.gson.annotations.SerializedName;

public class ServicePoolParam {

    @SerializedName("appType")
    public String appType;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("serviceVersion")
    public String serviceVersion;

    /**
     * Values are stored as given. PoolBiz passes "2", the app's version name and the stored
     * service version.
     */
    public ServicePoolParam(String appType, String appVersion,String serviceVersion) {
        this.appType = appType;
        this.appVersion = appVersion;
        this.serviceVersion = serviceVersion;
    }
}
