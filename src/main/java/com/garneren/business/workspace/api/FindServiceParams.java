/*
 * Saved-services request body; ServiceBiz sends timestamp as the default 0.
 */
package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

public class FindServiceParams {

    @SerializedName("timestamp")
    public long timeStamp;
}
