/*
 * One tracked event, adding an event id and a page id to the shared record fields, printed ahead
 * of them.
 */
package com.garneren.lib.reportdata.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventInfo extends BaseInfo implements Serializable{

    /**
     * Equals the serialized key of eventID, which the JSON overloads in NetReportDataUtil test for
     * literally.
     */
    public static final String ID_STRING = "eventId";
    @SerializedName("eventId")
    public String eventID; //事件id
    @SerializedName("pageId")
    public String pageId;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("eventID:");
        sb.append(eventID);
        sb.append(",");
        sb.append("pageId:");
        sb.append(pageId);
        sb.append(",");
        sb.append(super.toString());
        return sb.toString();
    }
}
