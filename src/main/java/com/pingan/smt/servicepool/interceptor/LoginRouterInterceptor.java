/*
 * Second interceptor in RouterUtil's chain. When bit 0x01 of the route's condition is set and no
 * user is logged in, it starts the login flow and continues the chain only from that flow's
 * callback. Otherwise it continues at once.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.business.login.util.LoginSuccessActionUtils;
import com.garneren.lib.base.AppProxy;

import java.io.Serializable;

public class LoginRouterInterceptor implements IInterceptor {

    private Context mContext;
    private int hasLoginStatus = 0x01;

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        mContext = (Context) postcard.getTag();

        // On the path from RouterUtil.routerParse, condition has already parsed as an integer; a
        // Postcard whose URI has no condition would make this throw NumberFormatException.
        int condition = Integer.valueOf(postcard.getUri().getQueryParameter("condition"));

        if ((condition & hasLoginStatus) == hasLoginStatus
                && !AppProxy.getInstance().getUserManager().isLogin()) {
            // If login never completes, call is never invoked, so the later interceptors do not
            // run.
            LoginSuccessActionUtils.getInstance().checkLoginWithCallBack(mContext, new Callback() {
                @Override
                public void call() {
                    callback.onContinue(postcard);
                }
            });
        } else {
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    public interface Callback extends Serializable{
        void call();
    }
}
