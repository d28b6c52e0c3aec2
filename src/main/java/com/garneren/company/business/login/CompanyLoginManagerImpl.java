/*
 * Drives the company login flow for callers. toLogin fetches the login page address and opens it
 * through PascHybrid. login exchanges a grant code for CompanyInfo, stores it in
 * CompanyLoginManager, posts a login event and reports back through LoginCallBack. Both wrap their
 * request in a loading dialog, which is shown only for an Activity context and dismissed on
 * success and on failure alike. The CompanyBiz flows deliver on the Android main thread, so the
 * dialog and the callbacks are handled there.
 */
package com.garneren.company.business.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.company.business.uitl.EventUtil;
import com.garneren.lib.base.widget.LoadingDialog;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.functions.Consumer;

public class CompanyLoginManagerImpl {


    /**
     * On failure only the dialog is closed, and nothing else is reported to the caller.
     */
    public void toLogin(final Context context) {
        final LoadingDialog loadingDialog = showLoading(context);
        CompanyBiz.getLoginH5().subscribe(new Consumer<LoginH5Resp>() {
            @Override
            public void accept(LoginH5Resp loginH5Resp) throws Exception {
                dismissLoading(loadingDialog);
                PascHybrid.getInstance().start(context, loginH5Resp.h5LegalPersonLoginUrl);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading(loadingDialog);
            }
        });
    }

    /**
     * On success the steps run in order: save the session, post the event, close the dialog, then
     * call callBack.onSuccess. callBack must not be null because both branches call it.
     */
    public void login(final Context context, String grantCode, final LoginCallBack callBack) {
        final LoadingDialog loadingDialog = showLoading(context);
        CompanyBiz.login(grantCode).subscribe(new Consumer<CompanyInfo>() {
            @Override
            public void accept(CompanyInfo companyInfo) throws Exception {
                Log.e("testlogin", "accept " + companyInfo.orgName);
                CompanyLoginManager.getInstance().update(companyInfo);
                EventUtil.postLogin();
                dismissLoading(loadingDialog);
                callBack.onSuccess(companyInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading(loadingDialog);
                // Server errors that arrive as ApiV2Error keep their own code and message. Any
                // other throwable, such as a network failure, is reported with an empty code and
                // its message, which may be null.
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error error = (ApiV2Error) throwable;
                    callBack.onFailed(error.getCode(), error.getMsg());
                } else {
                    callBack.onFailed("", throwable.getMessage());
                }
            }
        });
    }

    /**
     * Returns null when context is null or not an Activity, since a dialog needs an Activity
     * window. Callers pass the result straight to dismissLoading, which accepts null.
     */
    private LoadingDialog showLoading(Context context) {
        LoadingDialog loadingDialog = null;
        if (context != null && context instanceof Activity) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setHasContent(false);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    private void dismissLoading(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives the outcome of login on the main thread.
     */
    public interface LoginCallBack {

        void onSuccess(CompanyInfo companyInfo);

        void onFailed(String errCode, String message);
    }

    public interface LoginOutCallBack {
        void onSuccess();

        void onFailed(String errCode, String message);
    }

}
