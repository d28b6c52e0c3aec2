package com.garneren.company.business.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by these keys. A missing key leaves a string null and rightLine false.
 */
public class GridImgTextInfo {

    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;

    @SerializedName("onClick")
    public String onClick;

    @SerializedName("onClickEventId")
    public String onClickEventId;
    @SerializedName("onClickEventParams")
    public String onClickEventParams;
    @SerializedName("rightLine")
    public boolean rightLine;
}
