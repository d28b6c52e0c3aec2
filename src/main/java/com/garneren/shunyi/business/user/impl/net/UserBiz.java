/*
 * Wraps each UserApi call into a Single that is ready to subscribe to. Each method builds the
 * request body, picks the path and unwraps BaseV2Resp through a transformer. It then runs the
 * request on the io scheduler and delivers the result on the Android main thread. Every method
 * creates a fresh API proxy through ApiGenerator, and the class holds no state between calls.
 */
package com.garneren.shunyi.business.user.impl.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.shunyi.business.user.impl.net.param.BjTongCardCertParam;
import com.garneren.shunyi.business.user.impl.net.param.BjTongUserLoginParam;
import com.garneren.shunyi.business.user.impl.net.resp.BJTongAuthUrlResp;
import com.garneren.shunyi.business.user.impl.net.resp.GetBJTongLoginUrlResp;
import com.garneren.shunyi.business.more.consult.net.transform.CSRespTransformer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserBiz {
    private static final String getBJTongLoginUrl = "api/auth/bjoauth/getBJTongLoginUrl";
    private static final String bjTongUserLogin = "api/auth/bjoauth/bjTongUserLogin";
    private static final String bjTongLogout = "api/auth/bjoauth/bjTongLogout";

    // H5登录接口
    public static Single<GetBJTongLoginUrlResp> getBJTongLoginUrl() {
        // The login, logout and login-URL calls unwrap with CSRespTransformer, the bank-card calls
        // with RespV2Transformer.
        CSRespTransformer<GetBJTongLoginUrlResp> transformer = CSRespTransformer.newInstance();
        String url = getBJTongLoginUrl;
        // new Object() fills the required @Body parameter with an object that has no fields.
        return ApiGenerator.createApi(UserApi.class).getBJTongLoginUrl(url, new Object())
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 用户登录接口
    public static Single<User> bjTongUserLogin(String grantCode) {
        CSRespTransformer<User> transformer = CSRespTransformer.newInstance();
        String url = bjTongUserLogin;
        // terminalType is always "app", and grantCode is passed through unchanged.
        BjTongUserLoginParam param = new BjTongUserLoginParam(grantCode, "app");
        // subscribeOn puts the network call on the io pool, and observeOn moves the emission back
        // to the main thread, so subscribers can update views directly.
        return ApiGenerator.createApi(UserApi.class).bjTongUserLogin(url, param)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 用户注销接口
    public static Single<VoidObject> bjTongLogout() {
        CSRespTransformer<VoidObject> transformer = CSRespTransformer.newInstance();
        String url = bjTongLogout;
        // Only the logout path is posted, with no body.
        return ApiGenerator.createApi(UserApi.class).bjTongLogout(url)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取银行卡认证地址
    public static Single<BJTongAuthUrlResp> bjTongBankCert(String statue) {
        RespV2Transformer<BJTongAuthUrlResp> transformer = RespV2Transformer.newInstance();
        BjTongCardCertParam param = new BjTongCardCertParam();
        // The statue argument becomes the request's state field unchanged.
        param.state = statue;
        return ApiGenerator.createApi(UserApi.class).bjTongCardCert(param)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 用户银行卡认证
    public static Single<BJTongAuthUrlResp> updateBankCert(String grantCode) {
        RespV2Transformer<BJTongAuthUrlResp> transformer = RespV2Transformer.newInstance();
        // Builds the same body as bjTongUserLogin, including the "app" terminal type, but posts it
        // to the certification-status path.
        BjTongUserLoginParam param = new BjTongUserLoginParam(grantCode, "app");
        return ApiGenerator.createApi(UserApi.class).updateBankCert(param)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
