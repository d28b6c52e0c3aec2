package com.garneren.business.search.home.model;

import com.garneren.lib.search.ISearchGroup;
import com.garneren.lib.search.ISearchItem;

import java.util.List;
import java.util.Map;

/**
 * The hits of one search type on the search home; extraData is what its "more" page is opened with.
 */
public class SearchGroup implements ISearchGroup<ISearchItem> {

    /** The item type of a group's header in a result list. */
    public static final int GROUP_TYPE = 0;

    private final String name;
    private final String type;
    private final int priority;
    private final List<ISearchItem> data;
    private final Map<String, String> extraData;

    public SearchGroup(String name, String type, int priority, List<ISearchItem> data, Map<String, String> extraData) {
        this.name = name;
        this.type = type;
        this.priority = priority;
        this.data = data;
        this.extraData = extraData;
    }

    @Override
    public int getItemType() {
        return GROUP_TYPE;
    }

    @Override
    public String groupName() {
        return name;
    }

    @Override
    public List<ISearchItem> data() {
        return data;
    }

    @Override
    public String searchType() {
        return type;
    }

    @Override
    public int priority() {
        return priority;
    }

    @Override
    public Map<String, String> extraData() {
        return extraData;
    }
}
