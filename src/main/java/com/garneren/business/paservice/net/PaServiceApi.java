/*
 * Declares a Retrofit POST call whose full URL is passed by the caller, with a token header and a
 * parameter body, returning a wrapped string.
 */
package com.garneren.business.paservice.net;

import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaServiceApi {

    @POST
    Single<BaseResp<String>> getNiceCarOwner(@Url String url, @Header("token") String token, @Body NiceCarOwnerCodeParam niceCarOwnerCodeParam);

}
