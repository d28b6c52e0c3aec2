/*
 * Decoded sync reply: the new version, the expected row total, identifiers to delete and entries
 * to insert.
 */
package com.pingan.smt.servicepool.net.resp;

import com.google.gson.annotations.SerializedName;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;

import java.util.List;

public class ServicePoolResp {

    @SerializedName("serviceVersion")
    public String serviceVersion;
    /**
     * Kept as a string; PoolBiz parses it with Integer.valueOf to compare it with the local row
     * count.
     */
    @SerializedName("count")
    public String count;
    @SerializedName("deServiceList")
    public List<String> deServiceList;
    @SerializedName("serviceList")
    public List<ServicePoolBean> serviceList;
}
