package com.garneren.business.search.more.fragment;

/**
 * More results of the 工会 type (personal_union), from the phone's search source.
 */
public class UnionLocalFragment extends BaseMoreFragment {

    @Override
    protected String searchType() {
        return "personal_union";
    }

    @Override
    protected boolean isLocal() {
        return true;
    }
}
