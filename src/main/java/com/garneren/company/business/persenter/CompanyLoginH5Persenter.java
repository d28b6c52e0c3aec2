/*
 * Drives an H5-based login screen: getLoginH5 fetches the login page data, and login exchanges a
 * code for company info. Both show a loading indicator and hide it on either outcome. Both route
 * failures to view.onError, passing the server code and message for ApiV2Error, or an empty code
 * with the exception message otherwise. Every subscription goes into one CompositeDisposable so
 * onDestroy can cancel pending requests.
 */
package com.garneren.company.business.persenter;

import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.base.IPresenter;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.iview.CompanyLoginH5View;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CompanyLoginH5Persenter implements IPresenter {

    private CompanyLoginH5View view;
    /**
     * Collects every request subscription; clear() in onDestroy disposes them and still lets the
     * container accept new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompanyLoginH5Persenter(CompanyLoginH5View view) {
        this.view = view;
    }

    public void getLoginH5() {
        view.showsLoading();
        disposables.add(CompanyBiz.getLoginH5().subscribe(new Consumer<LoginH5Resp>() {
            @Override
            public void accept(LoginH5Resp loginH5Resp) throws Exception {
                view.dismisLoading();
                view.getLoginH5(loginH5Resp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.dismisLoading();
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error error= (ApiV2Error) throwable;
                    view.onError(error.getCode(),error.getMsg());
                }else {
                    view.onError("",throwable.getMessage());
                }
            }
        }));
    }

    public void login(String code) {
        view.showsLoading();
        disposables.add(
        CompanyBiz.login(code).subscribe(new Consumer<CompanyInfo>() {
            @Override
            public void accept(CompanyInfo companyInfo) throws Exception {
                view.dismisLoading();
                // The H5 callback hears the outcome before the shared login state is updated with
                // companyInfo and before the view is told it is logged in.
                CompanyLoginManager.getInstance().getH5Callback().onH5Callback(true);
                CompanyLoginManager.getInstance().update(companyInfo);
                view.logined();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.dismisLoading();
                // Failure reports false to the same callback, so a waiting caller learns of both
                // outcomes.
                CompanyLoginManager.getInstance().getH5Callback().onH5Callback(false);
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error error= (ApiV2Error) throwable;
                    view.onError(error.getCode(),error.getMsg());
                }else {
                    view.onError("",throwable.getMessage());
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();

    }
}
