package com.garneren.business.search.more.fragment;

/**
 * More results of the 工会 type (personal_union), from the server, page by page.
 */
public class UnionNetFragment extends BaseMoreFragment {

    @Override
    protected String searchType() {
        return "personal_union";
    }
}
