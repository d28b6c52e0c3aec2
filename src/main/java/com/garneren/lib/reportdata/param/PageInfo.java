/*
 * One page visit, adding a page id and a stay duration held as text to the shared record fields.
 */
package com.garneren.lib.reportdata.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageInfo  extends BaseInfo implements Serializable{
    /**
     * Equals the serialized key of pageId, which the JSON overloads in NetReportDataUtil check
     * for.
     */
    public static final String ID_STRING = "pageId";
    @SerializedName("pageId")
    public String pageId;
    @SerializedName("staySeconds")
    public String staySeconds = "";

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("pageId:");
        sb.append(pageId);
        sb.append(", staySeconds:" + staySeconds);
        sb.append(",");
        sb.append(super.toString());
        return sb.toString();
    }
}
