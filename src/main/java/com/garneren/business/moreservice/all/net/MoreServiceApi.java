/*
 * Retrofit interface with two POST endpoints: one saves the user's custom service menu and returns
 * an untyped payload, the other finds it and returns the stored details with their timestamp.
 */
package com.garneren.business.moreservice.all.net;

import com.garneren.business.workspace.api.FindServiceParams;
import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MoreServiceApi {
    @POST("/api/app/userCustomMenu/saveUserCustomMenu")
    Single<BaseV2Resp<Object>> saveCustomService(@Body SaveCustomerServiceParam params);


    @POST("/api/app/userCustomMenu/findUserCustomMenu")
    Single<BaseV2Resp<SaveCustomerServiceParam>> getServices(@Body FindServiceParams params);
}
