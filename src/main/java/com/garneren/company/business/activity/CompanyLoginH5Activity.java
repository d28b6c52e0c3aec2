/*
 * Runs the company login hand-off as a short-lived page that finishes itself once the next step
 * has started. onCreate checks the iskick extra: when it is set, it first calls
 * CompanyBiz.logoutClean with the stored legal id and goes on to toLogin only on success, showing
 * a toast and closing on failure. toLogin signs out any local session, fetches the login service
 * through its router path and starts its login. The view callbacks either open the login URL in
 * the hybrid container or post a login event and close.
 */
package com.garneren.company.business.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.iview.CompanyLoginH5View;
import com.garneren.company.business.login.CompanyLoginSuccessToGetUserInfoService;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.company.business.persenter.CompanyLoginH5Persenter;
import com.garneren.company.business.uitl.EventUtil;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.shunyi.business.base.BaseShunyiActivity;

import io.reactivex.functions.Consumer;

/**
 * 企业登陆经过h5
 */
@Route(path = "/shunyiCompany/companyh5")
public class CompanyLoginH5Activity extends BaseShunyiActivity implements CompanyLoginH5View {
    private CompanyLoginH5Persenter mPresenter;

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so launches without the extra, such as CompanyLoginManager.toLogin,
        // go straight to login.
        boolean iskick = getIntent().getBooleanExtra("iskick",false);
        if(iskick){
            showsLoading();
            CompanyBiz.logoutClean(CompanyLoginManager.getInstance().getCompanyInfo().legalId).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object info) throws Exception {
                    dismisLoading();
                    toLogin();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure toLogin is never reached, so the local session is kept and no
                    // login starts.
                    dismissLoading();
                    ToastUtils.toastMsg("登陆失败");
                    finish();
                }
            });
        }else{
            toLogin();
        }
    }



    public void toLogin() {
        // Logging out first clears the flag, the stored row and the token, so the new login cannot
        // pick up the old company's data.
        if (CompanyLoginManager.getInstance().isLogin()) {
            CompanyLoginManager.getInstance().logout();
        }
        CompanyLoginSuccessToGetUserInfoService companyLoginSuccessToGetUserInfoService = (CompanyLoginSuccessToGetUserInfoService) BaseJumper.getService("/shunyiCompany/LoginSuccessToGetUserInfo");
        // The provider keeps the context of its last use, the sign-in page that handed a code back
        // (GrantCodeHandBack); a new login starts from the application's.
        companyLoginSuccessToGetUserInfoService.init(getApplicationContext());
        companyLoginSuccessToGetUserInfoService.goLogin();
        // Finishing right after goLogin keeps this page off the back stack.
        finish();
    }

    @Override
    public void getLoginH5(LoginH5Resp loginH5Resp) {
        // Opens the legal-person login URL from the response inside the hybrid web container.
        PascHybrid.getInstance().start(this, loginH5Resp.h5LegalPersonLoginUrl);
    }

    @Override
    public void logined() {
        EventUtil.postLogin();
        finish();
    }

    @Override
    public void showsLoading() {
        showLoading("");
    }

    @Override
    public void dismisLoading() {
        dismissLoading();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        ToastUtils.toastMsg(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
