/*
 * Retrofit endpoints used by ServiceBiz: a Call for the user's saved service menu and an RxJava
 * Single for recommended services.
 */
package com.garneren.business.workspace.api;

import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.business.search.home.model.local.ServiceResponse;
import com.garneren.business.search.home.model.param.AppStartParam;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ServicesApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any base path.
     */
    @POST("/api/app/userCustomMenu/findUserCustomMenu")
    Call<BaseV2Resp<SaveCustomerServiceParam>> getServices(@Body FindServiceParams param);

    @POST("api/app/serviceIncrement/guessServiceList")
    Single<BaseV2Resp<ServiceResponse>> getRecommend(@Body AppStartParam param);
}
