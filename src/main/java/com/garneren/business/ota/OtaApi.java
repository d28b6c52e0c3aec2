/*
 * Retrofit call that posts a CheckUpdateParam to a path given by the caller and returns an
 * AppUpdateResponse wrapped in BaseV2Resp.
 */
package com.garneren.business.ota;

import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OtaApi {

    @POST
    Single<BaseV2Resp<AppUpdateResponse>> checkVersion(@Url String module, @Body CheckUpdateParam checkUpdateParam);
}
