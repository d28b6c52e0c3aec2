/*
 * Pairs an integer count with a list of search items as one response value.
 */
package com.garneren.business.search.more.model;

import com.garneren.lib.search.ISearchItem;

import java.util.List;

public class TotalCountResponse {

    public int totalCount;

    public List<ISearchItem> iSearchItems;

}
