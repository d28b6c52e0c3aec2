/*
 * Declares two Retrofit POST endpoints. The config lookup returns a Call for synchronous or queued
 * use, while the recommendation list returns an RxJava Single.
 */
package com.garneren.business.workspace.api;

import com.garneren.business.search.home.model.local.ServiceResponse;
import com.garneren.business.search.home.model.param.AppStartParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    @POST("api/cs/appVersion/getConfigInfo")
    Call<BaseResp<ConfigApiResult>> getConfigSync(@Body ConfigParam param);

    /**
     * Same path and body type as ServicesApi.getRecommend.
     */
    @POST("api/app/serviceIncrement/guessServiceList")
    Single<BaseV2Resp<ServiceResponse>> getRecommend(@Body AppStartParam param);
}
