package com.garneren.business.search.more.presenter;

import com.garneren.business.search.more.view.PolicyDetailSearchView;
import com.garneren.business.search.net.SearchBiz;

/**
 * Fills a PolicyDetailSearchView with the units that issue policies.
 */
public class PolicyPresenter extends BasePresenter<PolicyDetailSearchView> {

    public void getPolicyUnitSearch(String keyword) {
        request(SearchBiz.getPolicyUnitSearch(keyword), units -> view.getPolicyUnitSearch(units),
                throwable -> view.onError("getPolicyUnitSearch", errorCode(throwable)));
    }
}
