/*
 * Gson model with a file URL and an inAppBrowse flag, each bound to the JSON key of the same name.
 */
package com.garneren.lib.hybrid.eh.bean;

import com.google.gson.annotations.SerializedName;

public class WebFileBean {
    @SerializedName("inAppBrowse")
    public boolean inAppBrowse;
    @SerializedName("fileUrl")
    public String fileUrl;
}
