package com.garneren.shunyi.business.user.impl.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.user.PascUserManagerImpl;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.user.impl.net.UserBiz;
import com.garneren.shunyi.business.user.tag.TagSelectAvtivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The BJ-Tong login: its web page, the grant code that the page hands back, and the logout.
 */
@Route(path = LoginManagerImpl.PATH)
public class LoginManagerImpl implements LoginSccessToGetUserInfoIService {

    public static final String PATH = "/shunyiUser/LoginSuccessToGetUserInfo";

    private Context mContext;

    /** Opens the login page whose address the server gives. */
    public void toLogin(final Context context) {
        UserBiz.getBJTongLoginUrl().subscribe(
                resp -> PascHybrid.getInstance().start(context, resp.getH5LoginUrl()),
                throwable -> ToastUtils.toastMsg(message(throwable)));
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Exchanges the grant code for the user, who is stored. The login event then tells the tabs,
     * push and the listener that toLogin kept; a user with no tags yet is asked for them.
     */
    @Override
    public void loginSuccess(String grantCode, final CallBack callBack) {
        UserBiz.bjTongUserLogin(grantCode).subscribe(user -> {
            UserManagerImpl.getInstance().onLoginSuccess(user);
            EventBus.getDefault().post(new BaseEvent("user_login_succeed"));
            TagSelectAvtivity.show(mContext);
            callBack.getUserInfoResult(true);
        }, throwable -> {
            ToastUtils.toastMsg(message(throwable));
            callBack.getUserInfoResult(false);
        });
    }

    public void loginOut(Context context, final LoginOutCallBack callBack) {
        UserBiz.bjTongLogout().subscribe(done -> {
            PascUserManagerImpl.onLoginOut();
            callBack.onSuccess();
        }, throwable -> {
            if (throwable instanceof ApiV2Error) {
                callBack.onFailed(((ApiV2Error) throwable).getCode(), ((ApiV2Error) throwable).getMsg());
            } else {
                callBack.onFailed("", throwable.getMessage());
            }
        });
    }

    static String message(Throwable throwable) {
        return throwable instanceof ApiV2Error ? ((ApiV2Error) throwable).getMsg() : throwable.getMessage();
    }

    public interface LoginOutCallBack {
        void onSuccess();

        void onFailed(String errorCode, String errMsg);
    }
}
