/*
 * Requests the H5 login data and hands it to a CompanyLoginView through onLogin, without any
 * loading indicator. Errors reach view.onError with the server code and message for ApiV2Error, or
 * with an empty code and the exception message for anything else. onDestroy disposes the pending
 * subscription through the shared CompositeDisposable.
 */
package com.garneren.company.business.persenter;

import com.garneren.company.business.base.IPresenter;
import com.garneren.company.business.iview.CompanyLoginView;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CompanyLoginPersenter implements IPresenter {

    private CompanyLoginView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompanyLoginPersenter(CompanyLoginView view) {
        this.view = view;
    }

    public void login() {
        // Each call adds a new subscription, so repeated calls can each deliver onLogin.
        disposables.add(CompanyBiz.getLoginH5().subscribe(new Consumer<LoginH5Resp>() {
            @Override
            public void accept(LoginH5Resp loginH5Resp) throws Exception {
                view.onLogin(loginH5Resp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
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
