/*
 * View callbacks that deliver the area list, department and street lists (both typed as DeptBean),
 * or an error identified by method name, error code and an integer type.
 */
package com.garneren.business.search.more.view;

import com.garneren.business.search.more.model.task.AreaBean;
import com.garneren.business.search.more.model.task.DeptBean;
import com.garneren.lib.search.base.BaseView;

import java.util.List;

public interface BanShiView extends BaseView {

    void getAreaList(List<AreaBean> response);

    void getDeptByAreaData(List<DeptBean> response);

    void getStreetByAreaData(List<DeptBean> response);

    void onError(String method, String errorCode, int type);

}
