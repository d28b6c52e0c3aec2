/*
 * Gson request body for the card-certification call, carrying only the state value.
 */
package com.garneren.shunyi.business.user.impl.net.param;

import com.google.gson.annotations.SerializedName;

public class BjTongCardCertParam {


    /**
     * state : string
     */

    @SerializedName("state")
    public String state;
}
