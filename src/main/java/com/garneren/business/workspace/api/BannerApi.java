/*
 * Retrofit endpoint posting a BannerParam body; the returned Call yields the banner list wrapped
 * in BaseResp.
 */
package com.garneren.business.workspace.api;

import com.garneren.lib.net.resp.BaseResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BannerApi {
    @POST("api/platform/homePage/queryAppBannerListInfo")
    Call<BaseResp<List<BannerBean>>> getBannerSync(@Body BannerParam param);

}
