/*
 * Customizes the base user manager. Certification type 2 starts a bank certification flow, and
 * other types keep the base behavior. Login always starts a LoginManagerImpl flow. Logout is
 * delegated, with the result forwarded to the caller's listener. For bank certification and login,
 * the listener is only stored in inherited fields before the flow starts. Neither method calls it
 * here.
 */
package com.garneren.shunyi.business.user;

import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserLoginOutListener;
import com.garneren.business.user.PascUserManagerImpl;
import com.garneren.shunyi.business.user.impl.login.BankCertImpl;
import com.garneren.shunyi.business.user.impl.login.LoginManagerImpl;

public class ShunyiUserManagerImpl extends PascUserManagerImpl {
    @Override
    public void toCertification(int type, PascUserCertListener callBack) {
        if(type == 2){
            mTmpCertListener = callBack ;
            BankCertImpl certManager = new BankCertImpl();
            certManager.toBankCert(mContext);
        }else {
            super.toCertification(type, callBack);
        }
    }

    @Override
    public void toLogin(final PascUserLoginListener callBack) {
        mTmpLoginListener = callBack;
        LoginManagerImpl loginManager = new LoginManagerImpl();
        loginManager.toLogin(mContext);
    }

    @Override
    public void loginOut(final PascUserLoginOutListener callBack) {

        LoginManagerImpl loginManager = new LoginManagerImpl();
        loginManager.loginOut(mContext, new LoginManagerImpl.LoginOutCallBack() {
            @Override
            public void onSuccess() {
                // A null listener is allowed, and the result is then dropped.
                if (callBack != null) {
                    callBack.onLoginOutSuccess();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (callBack != null) {
                    // The error code and message are not passed on. The listener learns only that
                    // logout failed.
                    callBack.onLoginOutFailed();
                }
            }
        });
    }
}
