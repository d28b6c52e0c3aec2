/*
 * Declares the Retrofit POST endpoints for the BJTong login-URL, login, logout and bank-card
 * certification calls, each returning an RxJava Single that wraps a BaseV2Resp. Methods with a
 * bare @POST take their path through @Url at call time, and UserBiz fills it from its constants.
 * The two bank-card methods carry fixed paths in their annotations.
 */
package com.garneren.shunyi.business.user.impl.net;

import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.shunyi.business.user.impl.net.param.BjTongCardCertParam;
import com.garneren.shunyi.business.user.impl.net.param.BjTongUserLoginParam;
import com.garneren.shunyi.business.user.impl.net.resp.BJTongAuthUrlResp;
import com.garneren.shunyi.business.user.impl.net.resp.GetBJTongLoginUrlResp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserApi {
    @POST
    Single<BaseV2Resp<GetBJTongLoginUrlResp>> getBJTongLoginUrl(@Url String url, @Body Object object);

    @POST("api/auth/bjoauth/getBJTongOauthURL")
    Single<BaseV2Resp<BJTongAuthUrlResp>> bjTongCardCert(@Body BjTongCardCertParam param);

    /**
     * Posts the same grant-code and terminal-type body as login, but expects the certification
     * response type.
     */
    @POST("api/auth/bjoauth/updateAttestationStatus")
    Single<BaseV2Resp<BJTongAuthUrlResp>> updateBankCert(@Body BjTongUserLoginParam param);

    @POST
    Single<BaseV2Resp<User>> bjTongUserLogin(@Url String url, @Body BjTongUserLoginParam object);

    /**
     * Sends no body; only the URL identifies the request.
     */
    @POST
    Single<BaseV2Resp<VoidObject>> bjTongLogout(@Url String url);
}
