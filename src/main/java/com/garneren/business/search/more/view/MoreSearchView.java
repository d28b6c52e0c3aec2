package com.garneren.business.search.more.view;

import com.garneren.lib.search.ISearchItem;
import com.garneren.lib.search.base.BaseView;

import java.util.List;

/**
 * Views that show search results from local storage or from the network.
 */
public interface MoreSearchView extends BaseView {
    /**
     * 是否显示内容View
     *
     * @param show
     */
    void showContentView(boolean show);

    /**
     * 显示本地数据
     *
     * @param iSearchs
     */
    void localData(List<? extends ISearchItem> iSearchs);

    /**
     * 网络数据
     *
     * @param iSearchs
     * @param totalCount 总数
     */
    void netData(List<? extends ISearchItem> iSearchs, int totalCount);


    /**
     * 操作错误
     *
     * @param method    方法名
     * @param errorCode 服务器的错误码，可为空串
     */
    void onSearchError(String method, String errorCode);
}
