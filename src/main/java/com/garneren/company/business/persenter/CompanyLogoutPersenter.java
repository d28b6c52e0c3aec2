/*
 * Logs the company user out behind a loading indicator. If the logout request fails, it falls back
 * to a clean-up request keyed by the legalId of the company info held by CompanyLoginManager. A
 * success of either request passes its result to view.logout.
 */
package com.garneren.company.business.persenter;

import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.base.IPresenter;
import com.garneren.company.business.iview.CompanyLogoutView;
import com.garneren.company.business.net.CompanyBiz;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CompanyLogoutPersenter implements IPresenter {

    private CompanyLogoutView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompanyLogoutPersenter(CompanyLogoutView view) {
        this.view = view;
    }

    public void logout() {
        view.showsLoading();
        disposables.add(CompanyBiz.logout().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ob) throws Exception {
                view.dismisLoading();
                view.logout(ob);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The fallback reads the current company info at failure time, so
                // CompanyLoginManager must still hold it then.
                CompanyBiz.logoutClean(CompanyLoginManager.getInstance().getCompanyInfo().legalId)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object info) throws Exception {
                                view.dismisLoading();
                                view.logout(info);
                            }
                        }, new Consumer<Throwable>() {
                            // When the fallback also fails, only the loading indicator is hidden;
                            // view.logout is not called and no error reaches the view.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.dismisLoading();
                            }
                        });
            }
        }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();

    }
}
