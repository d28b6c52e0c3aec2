package com.garneren.lib.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.router.interceptor.CertificationInterceptor;
import com.garneren.lib.router.interceptor.LoginInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Gives the route interceptors what they ask of the app: the user's state and the pages that log
 * in and certify the user. A route they hold goes on at the first user event (BaseEvent) after
 * which the user is logged in, or certified.
 */
public class RouterManager {

    /**
     * 实名认证页面
     */
    public static final String PATH_CERTIFICATION = "/cert/auth/act";
    /**
     * 登录页面
     */
    public static final String PATH_LOGIN = "/user/login/main";

    private final ApiGet apiGet = new UserApiGet();

    private RouterManager() {
        EventBus.getDefault().register(this);
    }

    public static RouterManager instance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final RouterManager INSTANCE = new RouterManager();
    }

    public ApiGet getApiGet() {
        return apiGet;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        if (apiGet.isLogin()) {
            LoginInterceptor.notifyCallBack(true);
        }
        if (apiGet.isCertification()) {
            CertificationInterceptor.notifyCallBack(true);
        }
    }

    public interface ApiGet {
        /**
         * Whether a user is logged in.
         */
        boolean isLogin();

        /**
         * Opens the login page for the held route.
         */
        void gotoLogin(String path, Map<String, String> params);

        /**
         * Whether the current user is certified (实名).
         */
        boolean isCertification();

        /**
         * Whether a route still held by an interceptor is interrupted before a new one is held.
         */
        boolean enableInterceptorNotifyCallBack();

        /**
         * Opens the certification page for the held route.
         */
        void gotoCertification(String path, Map<String, String> params);
    }

    /**
     * Reads the user from AppProxy's user manager.
     */
    static class UserApiGet implements ApiGet {

        @Override
        public boolean isLogin() {
            IUserManager userManager = AppProxy.getInstance().getUserManager();
            return userManager != null && userManager.isLogin();
        }

        @Override
        public void gotoLogin(String path, Map<String, String> params) {
            open(PATH_LOGIN, params);
        }

        @Override
        public boolean isCertification() {
            IUserManager userManager = AppProxy.getInstance().getUserManager();
            return userManager != null && userManager.isCertified();
        }

        @Override
        public boolean enableInterceptorNotifyCallBack() {
            return true;
        }

        @Override
        public void gotoCertification(String path, Map<String, String> params) {
            open(PATH_CERTIFICATION, params);
        }

        /**
         * The page gets the held route's parameters; it skips the interceptors, which would
         * otherwise hold it too.
         */
        private static void open(String page, Map<String, String> params) {
            ARouter.getInstance().build(page).with(BaseJumper.toBundle(params)).greenChannel().navigation();
        }
    }
}
