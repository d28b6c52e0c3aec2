package com.garneren.business.push.resp;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One row per message type: its unread count and latest message, from the message-number API and cached by MessageBean_Table (key messageType).
 */
public class MessageBean extends BaseModel {
    @SerializedName("messageType")
    public String messageType;
    @SerializedName("messageTypeDesc")
    public String messageTypeDesc;
    @SerializedName("unreadMessageNum")
    public int unreadMessageNum;
    @SerializedName("lastedMessage")
    public String lastedMessage;
    @SerializedName("lastedPushTime")
    public long lastedPushTime;
}
