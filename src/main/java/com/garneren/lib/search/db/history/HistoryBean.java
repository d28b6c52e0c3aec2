package com.garneren.lib.search.db.history;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A search-history keyword cached by HistoryBean_Table in SearchSourceDB; id is assigned by SQLite.
 */
public class HistoryBean extends BaseModel {
    public long id;
    @SerializedName("storeType")
    public String storeType;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("date")
    public long date;
}
