/*
 * View callbacks for a policy unit search: one receives the parsed UnitSearchBean, and the other
 * reports a failure by method name and error code.
 */
package com.garneren.business.search.more.view;

import com.garneren.business.search.more.model.policy.UnitSearchBean;
import com.garneren.lib.search.base.BaseView;

public interface PolicyDetailSearchView extends BaseView {

    /**
     * 政策单位搜索
     */
    void getPolicyUnitSearch(UnitSearchBean policyBean);

    /**
     * 操作错误
     *
     * @param method    方法名
     * @param errorCode 服务器的错误码，可为空串
     */
    void onError(String method, String errorCode);
}
