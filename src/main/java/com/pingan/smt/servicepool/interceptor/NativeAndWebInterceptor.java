package com.pingan.smt.servicepool.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.ServiceProtocol;

import java.net.URLDecoder;

/**
 * Description:原生、web的拦截器
 */

public class NativeAndWebInterceptor implements IInterceptor {
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        mContext = (Context) postcard.getTag();
        //跳转到目标服务
        toService(postcard);
        //路由继续
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
    }

    private void toService(Postcard postcard) {
        String nativePage = null;
        String url = "";
        try {
            // For a route whose path is "/commonWeb", this gives "commonWeb". A URI with no path
            // segments throws here; the exception is caught and nativePage stays null.
            nativePage = postcard.getUri().getPathSegments().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name;
        try {

            // url keeps its initial "" when the route has no URL parameter.
            if (!TextUtils.isEmpty(postcard.getUri().getQueryParameter("URL"))) {
                url = postcard.getUri().getQueryParameter("URL");
            }
            name = URLDecoder.decode(postcard.getUri().getQueryParameter("name"), "UTF-8");
            postcard.getUri().getQueryParameter("extension");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("commonWeb".equals(nativePage)) {
            PascHybrid.getInstance().start(mContext,url);
        } else {
            // Requires the Postcard tag to be an Activity.
            ServiceProtocol.instance().startService((Activity) mContext,"smt://"+nativePage, null);
        }
    }
}
