/*
 * Local table row for a search hint, also filled from JSON by Gson. hintId is the table key, while
 * the JSON "id" becomes the text column id.
 */
package com.garneren.lib.search.db.history;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.search.db.SearchSourceDB;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = SearchSourceDB.class)
public class SearchHintBean extends BaseModel {

    /**
     * Primary key with no autoincrement, so the caller must set a distinct value before saving;
     * the default 0 repeats across new objects.
     */
    @PrimaryKey
    public long hintId;


    @SerializedName("id")
    @Column
    public String id;

    @SerializedName("searchText")
    @Column
    public String searchText;

}
