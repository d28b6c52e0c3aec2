package com.garneren.business.search.more.fragment;

/**
 * More results of the 服务 type (personal_service), from the server, page by page.
 */
public class ServiceNetFragment extends BaseMoreFragment {

    @Override
    protected String searchType() {
        return "personal_service";
    }
}
