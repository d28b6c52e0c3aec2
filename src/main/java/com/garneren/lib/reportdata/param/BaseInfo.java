/*
 * Holds the fields shared by event and page records, which Gson writes under the names in their
 * SerializedName annotations. A readable dump of these fields is printed for logging.
 */
package com.garneren.lib.reportdata.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class BaseInfo implements Serializable {
    @SerializedName("traceId")
    public String traceId;
    @SerializedName("reportTime")
    public String reportTime; //上报时间
    @SerializedName("label")
    public String label; //event or page
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("userId")
    public String userId;//事件发生时的用户
    @SerializedName("pageType")
    public String pageType; //page type
    @SerializedName("longitudeLatitude")
    public String longitudeLatitude; //latitude and longitude
    @SerializedName("plusInfo")
    public Map<String, Object> plusInfo; //customer info

    /**
     * A null argument is ignored, so a map set earlier is kept rather than cleared.
     */
    public void setPlusInfo(Map<String, Object> plusInfo) {
        if (plusInfo != null) {
            this.plusInfo = plusInfo;
        }
    }

    /**
     * Reached when a report is logged: ReportDataInfo's toString appends its lists, and each
     * EventInfo or PageInfo element ends by calling this.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("traceId:");
        sb.append(traceId);
        sb.append(", reportTime:" + reportTime);
        sb.append(", label:" + label);
        sb.append(", sessionId:" + sessionId);
        sb.append(", userId:" + userId);
        sb.append(", pageType:" + pageType);
        sb.append(", longitudeLatitude:" + longitudeLatitude);
        sb.append(", plusInfo:");
        sb.append(plusInfo);

        return sb.toString();
    }
}
