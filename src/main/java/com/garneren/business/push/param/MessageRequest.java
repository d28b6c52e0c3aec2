/*
 * Gson-mapped request body naming one message type under the key messageType, empty by default.
 */
package com.garneren.business.push.param;

import com.google.gson.annotations.SerializedName;

public class MessageRequest {

    @SerializedName("messageType")
    public String messageType = "";
}
