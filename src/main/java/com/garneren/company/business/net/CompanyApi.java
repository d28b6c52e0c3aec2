/*
 * Declares the Retrofit endpoints for company login, logout and messages. Each returns a Single of
 * the BaseV2Resp wrapper, which CompanyBiz unwraps. Message and logout calls send the session
 * token as a "token" header, while login and logoutClean carry their data only in the request
 * body.
 */
package com.garneren.company.business.net;

import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.push.resp.MessageListItemResp;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.net.pamars.LoginPamars;
import com.garneren.company.business.net.pamars.LogoutCleanPamars;
import com.garneren.company.business.net.pamars.MessagePamars;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CompanyApi {
    /**
     * Sends no body, and the response supplies the address of the login web page.
     */
    @POST("api/auth/yztAuth/getBjYztLegalPersonLoginUrl")
    Single<BaseV2Resp<LoginH5Resp>> getLoginH5();

    @POST("api/auth/yztAuth/bjYztLegalPersonUserLogin")
    Single<BaseV2Resp<CompanyInfo>> login(@Body LoginPamars pamars);

    /**
     * The body is typed Object, so any serializable parameter object is accepted; CompanyBiz
     * passes a MessagePamars.
     */
    @POST("api/mp/appMessage/pageMessage")
    Single<BaseV2Resp<MessageListItemResp>> getMessageDetailList(@Header("token") String token, @Body Object pamars);

    @POST("api/mp/appMessage/getMessageRecordTypeInfo")
    Single<BaseV2Resp<List<MessageBean>>> getMessageNumber(@Header("token") String token, @Body MessagePamars pamars);

    /**
     * Logout variant keyed by the legal id in the body instead of the token header.
     */
    @POST("api/auth/yztAuth/bjYztLegalPersonLogoutByUser")
    Single<BaseV2Resp<Object>> logoutClean(@Body LogoutCleanPamars pamars);

    @POST("api/auth/yztAuth/bjYztLegalPersonLogout")
    Single<BaseV2Resp<Object>> logout(@Header("token") String token);
}
