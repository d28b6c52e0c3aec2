package com.garneren.business.push.resp;

import com.garneren.business.push.bean.MessageListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of messages from api/mp/appMessage/pageMessage, with the code that acknowledges their
 * receipt (pageMessageACK).
 */
public class MessageListItemResp {
    @SerializedName("ackCode")
    public String ackCode;
    @SerializedName("pageInfo")
    public PageInfo pageInfo;

    public static class PageInfo {
        @SerializedName("list")
        public List<MessageListItem> list;
    }
}
