/*
 * Declares the contract for the user's consultation list. The presenter refreshes or pages through
 * results and says whether more remain. The view receives the accumulated list or a failure.
 */
package com.garneren.shunyi.business.more.consult.presenter;

import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfo;

import java.util.List;

public class MyConsultContract {
    public interface IPresenter {
        void selectUserSideReflesh();

        void selectUserSideNextPage();

        boolean canLoadMore();
    }

    public interface IView {
        void updateConsultView(List<ConsultInfo> list);

        void onSelectUserSideFailed(String code, String msg);
    }
}
