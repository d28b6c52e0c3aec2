package com.garneren.business.search.more.fragment;

/**
 * More results of the 工会服务 type (personal_union_service), from the server, page by page.
 */
public class ZQHServiceFragment extends BaseMoreFragment {

    @Override
    protected String searchType() {
        return "personal_union_service";
    }
}
