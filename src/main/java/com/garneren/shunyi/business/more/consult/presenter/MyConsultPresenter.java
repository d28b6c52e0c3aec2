/*
 * Loads the user's consultation records page by page and keeps one accumulated list, which is
 * pushed to the view after each successful page. pageNo and totalItem are shared between the
 * request callbacks and canLoadMore. A refresh resets the counter so the next request asks for
 * page 1. Paging increments the counter before each request and rolls it back on error.
 */
package com.garneren.shunyi.business.more.consult.presenter;

import android.content.Context;

import com.garneren.shunyi.business.more.consult.net.ConsultBiz;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfo;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfoResp;
import com.garneren.shunyi.business.more.consult.net.transform.BaseRespV2Observer;

import java.util.ArrayList;
import java.util.List;

public class MyConsultPresenter implements MyConsultContract.IPresenter {
    private static final int PAGE_BEGIN = 0;
    private static final int PAGE_SIZE = 10;
    private MyConsultContract.IView iView;
    private Context mContext;

    /**
     * Holds the last requested page number. Because PAGE_BEGIN is 0, the first request sends page
     * 1.
     */
    private int pageNo = PAGE_BEGIN;
    private int totalItem = 0;
    private List<ConsultInfo> consultInfoList;

    public MyConsultPresenter(Context context, MyConsultContract.IView view) {
        this.mContext = context;
        this.iView = view;
    }

    @Override
    public void selectUserSideReflesh() {
        pageNo = PAGE_BEGIN;
        selectUserSideNextPage();
    }

    @Override
    public void selectUserSideNextPage() {
        pageNo++;
        ConsultBiz.selectUserSide(pageNo, PAGE_SIZE).subscribe(
                new BaseRespV2Observer<ConsultInfoResp>() {
                    @Override
                    public void onSuccess(ConsultInfoResp ciResp) {
                        super.onSuccess(ciResp);
                        if (consultInfoList == null) {
                            consultInfoList = new ArrayList<>();
                        }
                        // A page-1 response means a refresh, so earlier items are dropped before
                        // appending. For example, 20 items from pages 1 and 2 are replaced by the
                        // refreshed 10.
                        if (pageNo == PAGE_BEGIN + 1) {
                            consultInfoList.clear();
                        }
                        totalItem = ciResp.getTotalItem();
                        if (ciResp.getList() != null && ciResp.getList().size() > 0) {
                            consultInfoList.addAll(ciResp.getList());
                        }
                        iView.updateConsultView(consultInfoList);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // 防止分页加载不到数据时，页码被加
                        pageNo--;
                        // If nothing has been loaded yet, the view gets updateConsultView with the
                        // empty or null list instead of a failure. The failure callback is used
                        // only when earlier items exist.
                        if (consultInfoList == null || consultInfoList.size() == 0) {
                            iView.updateConsultView(consultInfoList);
                        } else {
                            iView.onSelectUserSideFailed(code, msg);
                        }
                        super.onError(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // 防止分页加载不到数据时，页码被加
                        pageNo--;
                        if (consultInfoList == null || consultInfoList.size() == 0) {
                            iView.updateConsultView(consultInfoList);
                        } else {
                            iView.onSelectUserSideFailed("", msg);
                        }
                    }
                }
        );
    }

    @Override
    public boolean canLoadMore() {
        // More remain while the accumulated count is below the server total. For example, 10 of 25
        // gives true, and 25 of 25 gives false. Before any successful load, it returns false.
        if (consultInfoList == null || consultInfoList.size() >= totalItem) {
            return false;
        } else {
            return true;
        }
    }
}
