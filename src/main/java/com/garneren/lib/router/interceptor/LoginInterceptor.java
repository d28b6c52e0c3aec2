package com.garneren.lib.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.router.PluginResultReceiver;
import com.garneren.lib.router.RouterManager;

/**
 * Runs before the certification check (priority 1): a route that needs login (the extra flag
 * FLAG_NEED_LOGIN, or needLogin true in its extras) waits for the user to log in.
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean intercept = (postcard.getExtra() & BaseRouterTable.Flag.FLAG_NEED_LOGIN) != 0;
        Bundle bundle = postcard.getExtras();
        if (!intercept && bundle != null) {
            Object needLogin = bundle.get(BaseRouterTable.BundleKey.KEY_NEED_LOGIN);
            if (needLogin instanceof Boolean) {
                intercept = (Boolean) needLogin;
            } else if (needLogin instanceof String) {
                intercept = "true".equals(((String) needLogin).trim().toLowerCase());
            }
        }
        if (!intercept || RouterManager.instance().getApiGet().isLogin()) {
            callback.onContinue(postcard);
            return;
        }
        if (RouterManager.instance().getApiGet().enableInterceptorNotifyCallBack()) {
            notifyCallBack(false);
        }
        // 去登录页面，登录结果返回后由 notifyCallBack 继续或中断
        RouterManager.instance().getApiGet().gotoLogin(postcard.getPath(),
                PluginResultReceiver.toParams(postcard.getExtras()));
        LoginHolder.instance().setPostcard(postcard);
        LoginHolder.instance().setCallback(callback);
    }

    @Override
    public void init(Context context) {
        LoginHolder.instance().clear();
    }

    /**
     * Called with the login result: continues or interrupts the held route once.
     */
    public static void notifyCallBack(boolean isLogin) {
        Postcard postcard = LoginHolder.instance().getPostcard();
        InterceptorCallback callback = LoginHolder.instance().getCallback();
        if (postcard != null && callback != null) {
            LoginHolder.instance().clear();
            if (isLogin) {
                callback.onContinue(postcard);
            } else {
                callback.onInterrupt(null);
            }
        }
    }
}
