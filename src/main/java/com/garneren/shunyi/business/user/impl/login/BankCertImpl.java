package com.garneren.shunyi.business.user.impl.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.user.impl.net.UserBiz;

import org.greenrobot.eventbus.EventBus;

/**
 * Bank-card certification on BJ-Tong's OAuth page. The page hands a grant code back (like the
 * login page); updateAttestationStatus then gives the user's new level.
 */
@Route(path = BankCertImpl.PATH)
public class BankCertImpl implements LoginSccessToGetUserInfoIService {

    public static final String PATH = "/shunyiUser/bankCertSuccess";

    /** Opens the OAuth page for the signed-in user, whom the state (the user's token) names. */
    public void toBankCert(final Context context) {
        UserBiz.bjTongBankCert(AppProxy.getInstance().getUserManager().getToken()).subscribe(
                resp -> PascHybrid.getInstance().start(context, resp.pcOauthURL),
                throwable -> ToastUtils.toastMsg(LoginManagerImpl.message(throwable)));
    }

    @Override
    public void init(Context context) {
    }

    /** The user takes the level the server now gives; the user event tells the kept listener. */
    @Override
    public void loginSuccess(String grantCode, final CallBack callBack) {
        UserBiz.updateBankCert(grantCode).subscribe(resp -> {
            IUserInfo info = UserManagerImpl.getInstance().getUserInfo();
            if (info instanceof User) {
                ((User) info).bjCertLevel = resp.level;
                UserManagerImpl.getInstance().onLoginSuccess((User) info);
                EventBus.getDefault().post(new BaseEvent("user_modify_user"));
            }
            callBack.getUserInfoResult(UserManagerImpl.getInstance().isCertified());
        }, throwable -> {
            ToastUtils.toastMsg(LoginManagerImpl.message(throwable));
            callBack.getUserInfoResult(false);
        });
    }
}
