/*
 * First interceptor in RouterUtil's chain; it gates routes on the status query parameter. Status 1
 * continues the chain, status 2 shows a "service disabled" toast and stops it, and any other value
 * reads the identifier without continuing.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.base.util.ToastUtils;

/**
 * Description:服务是否可用拦截器
 */

public class ServiceEnableInterceptor implements IInterceptor {
    private Context mContext;
    /**
     * RouterUtil stores the service identifier as a Postcard extra under this key.
     */
    public static final String KEY_IDENTIFIER = "identifier";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        mContext = (Context) postcard.getTag();
        //判断是否可用
        Uri uri = postcard.getUri();
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }
        // A missing status makes Integer.valueOf(null) throw NumberFormatException, which is not
        // caught in this method.
        int status = Integer.valueOf(uri.getQueryParameter("status"));
        if (status == 1) {
            callback.onContinue(postcard);
        } else if (status == 2) {
            ToastUtils.toastMsg("该服务已停用");
        }else{
            // The extra set by RouterUtil takes precedence; the URI's identifier parameter is read
            // only when that extra is empty.
            String identifier = postcard.getExtras().getString(KEY_IDENTIFIER);
            if(TextUtils.isEmpty(identifier)){
                identifier = postcard.getUri().getQueryParameter(KEY_IDENTIFIER);
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
