package com.garneren.business.search.more.presenter;

import com.garneren.business.search.more.view.MoreSearchView;
import com.garneren.business.search.net.SearchBiz;

import java.util.Map;

/**
 * Fills a MoreSearchView: the local hits of a type, or a page of the server's.
 */
public class MoreSearchPresenter extends BasePresenter<MoreSearchView> {

    public void searchLocal(String entranceLocation, String type, String keyword) {
        request(SearchBiz.searchLocal(entranceLocation, type, keyword), items -> {
            view.showContentView(!items.isEmpty());
            view.localData(items);
        }, throwable -> view.onSearchError("searchLocal", ""));
    }

    /** pageNum counts from 1; the first page decides whether there is content at all. */
    public void searchNet(String type, String keyword, final int pageNum, Map<String, String> filters) {
        request(SearchBiz.searchNet(type, keyword, pageNum, filters), response -> {
            if (pageNum == 1) {
                view.showContentView(!response.iSearchItems.isEmpty());
            }
            view.netData(response.iSearchItems, response.totalCount);
        }, throwable -> view.onSearchError("searchNet", errorCode(throwable)));
    }
}
