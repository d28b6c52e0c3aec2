package com.garneren.business.search.more.presenter;

import com.garneren.business.search.more.view.BanShiView;
import com.garneren.business.search.net.SearchBiz;

/**
 * Fills a BanShiView: the areas, and the departments and streets of an area.
 */
public class BanShiPresenter extends BasePresenter<BanShiView> {

    /** The type that BanShiView.onError is given for each load. */
    public static final int TYPE_AREA = 0;
    public static final int TYPE_DEPT = 1;
    public static final int TYPE_STREET = 2;

    public void getAreaList() {
        request(SearchBiz.getAreaList(), areas -> view.getAreaList(areas),
                throwable -> view.onError("getAreaList", errorCode(throwable), TYPE_AREA));
    }

    public void getDeptByArea(String areacode) {
        request(SearchBiz.getDeptByArea(areacode), depts -> view.getDeptByAreaData(depts),
                throwable -> view.onError("getDeptByArea", errorCode(throwable), TYPE_DEPT));
    }

    public void getStreetByArea(String areacode) {
        request(SearchBiz.getStreetByArea(areacode), streets -> view.getStreetByAreaData(streets),
                throwable -> view.onError("getStreetByArea", errorCode(throwable), TYPE_STREET));
    }
}
