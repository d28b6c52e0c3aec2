/*
 * ARouter-provided service contract for third-party account flows: each method takes a Context and
 * a string map of parameters and reports outcomes through ThirdCallBack listeners.
 */
package com.garneren.lib.userbase.user.third;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface IThridLoginService extends IProvider {

    void login(Context context, HashMap<String, String> params,
            ThirdCallBack.IAuthorizeCallBack authorizeCallBack,
            ThirdCallBack.ILoginCallBack loginCallBack);

    void auth(Context context, HashMap<String, String> params,
            ThirdCallBack.IAuthorizeCallBack authorizeCallBack);

    void bind(Context context, HashMap<String,String> params,
            ThirdCallBack.IAuthorizeCallBack authorizeCallBack,
            ThirdCallBack.IBindThirdCallBack bindThirdCallBack);

    /**
     * Unlike the other three methods, unbinding takes no authorization callback, only an unbind
     * result listener.
     */
    void unBind(Context context, HashMap<String, String> params,
            ThirdCallBack.IUnBindThirdCallBack unBindThirdCallBack);
}
