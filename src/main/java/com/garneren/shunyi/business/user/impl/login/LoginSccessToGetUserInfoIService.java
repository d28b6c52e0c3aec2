package com.garneren.shunyi.business.user.impl.login;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A sign-in whose web page hands a grant code back: an ARouter provider that exchanges the code
 * for the signed-in user (or company) and reports the outcome. The page's redirect names the
 * provider's path (see {@link GrantCodeHandBack}); init gets that page before loginSuccess.
 */
public interface LoginSccessToGetUserInfoIService extends IProvider {

    void loginSuccess(String grantCode, CallBack callBack);

    interface CallBack {
        void getUserInfoResult(boolean success);
    }
}
