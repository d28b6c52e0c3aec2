/*
 * Registers under an ARouter path as the service that runs after a user login succeeds. init
 * creates a CompanyLoginManagerImpl and keeps the context. loginSuccess hands the grant code to
 * that manager's login and reduces the outcome to a boolean for CallBack. init must be called
 * before loginSuccess or goLogin, because both read these fields.
 */
package com.garneren.company.business.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.shunyi.business.user.impl.login.LoginSccessToGetUserInfoIService;

@Route(path = "/shunyiCompany/LoginSuccessToGetUserInfo")
public class CompanyLoginSuccessToGetUserInfoService implements LoginSccessToGetUserInfoIService {
    CompanyLoginManagerImpl loginManager;

    private Context mContext;

    @Override
    public void init(Context context) {
        loginManager = new CompanyLoginManagerImpl();
        mContext = context;
    }

    @Override
    public void loginSuccess(String grantcode, final CallBack callBack) {
        loginManager.login(mContext, grantcode, new CompanyLoginManagerImpl.LoginCallBack() {
            @Override
            public void onSuccess(CompanyInfo user) {
                callBack.getUserInfoResult(true);
            }

            @Override
            public void onFailed(String errCode, String message) {
                callBack.getUserInfoResult(false);
            }
        });
    }

    public void goLogin() {
        loginManager.toLogin(mContext);
    }
}
