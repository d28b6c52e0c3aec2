/*
 * Retrofit endpoint that posts a file path in the body, with a token header, and receives a string
 * wrapped in BaseV2Resp.
 */
package com.garneren.shunyi.business.net;

import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FileApi {
    @POST("api/safebox/syscfile/downloadbase64File")
    Single<BaseV2Resp<String>> getFile(@Header("token") String token,@Body FilePamars params);
}
