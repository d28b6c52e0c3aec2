/*
 * Gson model holding an index, a list of URL strings and a background color string, each bound to
 * the JSON key named in its annotation.
 */
package com.garneren.lib.hybrid.eh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BigPhotosBean {
    @SerializedName("index")
    public int index;
    @SerializedName("urls")
    public List<String> urls;
    @SerializedName("backgroundColor")
    public String backgroundColor;


}
