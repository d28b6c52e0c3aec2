package com.garneren.lib.search.db;

import com.garneren.lib.search.ISearchItem;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A searchable entry cached by SearchSourceItem_Table in SearchSourceDB; searchId is assigned by SQLite.
 * The server's search results come in the same shape.
 */
public class SearchSourceItem extends BaseModel implements ISearchItem {

    /** The item type of a search hit in a result list. */
    public static final int ITEM_TYPE = 1;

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

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public String title() {
        return name;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String date() {
        return date;
    }

    @Override
    public String searchType() {
        return type;
    }

    @Override
    public String jsonContent() {
        return jsonContent;
    }

    @Override
    public String url() {
        return url;
    }
}
