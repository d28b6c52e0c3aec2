package com.garneren.business.search.more.fragment;

/**
 * More results of the 服务 type (personal_service), from the phone's search source.
 */
public class ServiceLocalFragment extends BaseMoreFragment {

    @Override
    protected String searchType() {
        return "personal_service";
    }

    @Override
    protected boolean isLocal() {
        return true;
    }
}
