/*
 * Gson-mapped payload carrying one acknowledgement code, serialized under the key ackCode.
 */
package com.garneren.business.push.param;

import com.google.gson.annotations.SerializedName;

/**
 * @Description:消息确认响应
 */
public class MessageAckCode{

    @SerializedName("ackCode")
    public String ackCode = "";


}
