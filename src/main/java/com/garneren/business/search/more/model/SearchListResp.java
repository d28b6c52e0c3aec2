package com.garneren.business.search.more.model;

import com.garneren.lib.search.db.SearchSourceItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the server's search results and the count of all hits.
 */
public class SearchListResp {
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("list")
    public List<SearchSourceItem> list;

    public TotalCountResponse toTotalCount() {
        TotalCountResponse response = new TotalCountResponse();
        response.totalCount = totalCount;
        response.iSearchItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return response;
    }
}
