/*
 * Issues the same getLoginH5 request as the login presenter and reports to a CompanyLoginView: the
 * response goes to onLogin and errors go to onError. For ApiV2Error it passes the code and
 * message, otherwise an empty code plus the exception message. No loading indicator is shown, and
 * its CompositeDisposable holds each subscription so onDestroy can cancel them.
 */
package com.garneren.company.business.persenter;

import com.garneren.company.business.base.IPresenter;
import com.garneren.company.business.iview.CompanyLoginView;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CompanyMessagePersenter implements IPresenter {

    private CompanyLoginView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompanyMessagePersenter(CompanyLoginView view) {
        this.view = view;
    }

    public void login() {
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
        // clear() disposes pending requests so no callback reaches the view after destruction.
        disposables.clear();

    }
}
