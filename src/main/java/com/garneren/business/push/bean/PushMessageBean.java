package com.garneren.business.push.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A push message as the SDK hands it over (extra message_string): its title, the channel it came
 * from ("hw" for Huawei) and its extension with the message-centre fields.
 */
public class PushMessageBean {
    @SerializedName("title")
    public String title;
    @SerializedName("from")
    public String from;
    @SerializedName("ex")
    public Ex ex;

    public static class Ex {
        @SerializedName("id")
        public String id;
        @SerializedName("msgUrl")
        public String msgUrl;
        @SerializedName("msgType")
        public String msgType;
        @SerializedName("contentType")
        public String contentType;
    }
}
