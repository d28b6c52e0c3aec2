/*
 * Holds a Gson-mapped payload with a single sendPlat field.
 */
package com.garneren.company.business.net.pamars;

import com.google.gson.annotations.SerializedName;

public class MessagePamars {
    /**
     * sendPlat : 1
     */

    @SerializedName("sendPlat")
    public String sendPlat = "1";

    /**
     * The only constructor always overwrites the field's default, so the default is replaced even
     * by a null argument.
     */
    public MessagePamars(String sendPlat) {
        this.sendPlat = sendPlat;
    }
}
