package com.garneren.lib.search.db;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A searchable entry cached by SearchSourceItem_Table in SearchSourceDB; searchId is assigned by SQLite.
 */
public class SearchSourceItem extends BaseModel {
    public long searchId;
    @SerializedName("id")
    public String id;
    @SerializedName("entranceLocation")
    public String entranceLocation;
    @SerializedName("name")
    public String name;
    @SerializedName("content")
    public String content;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
    @SerializedName("date")
    public String date;
    @SerializedName("firstChars")
    public String firstChars;
    @SerializedName("pinyins")
    public String pinyins;
    @SerializedName("pinyinsSpilt")
    public String pinyinsSpilt;
    @SerializedName("type")
    public String type;
    @SerializedName("jsonContent")
    public String jsonContent;
}
