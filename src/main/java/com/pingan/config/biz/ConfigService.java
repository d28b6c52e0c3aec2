/*
 * Declares the Retrofit calls that fetch config lists. Both return a single BaseResp wrapping
 * ConfigResp and use relative paths from UrlManager, which resolve against the client's base URL.
 */
package com.pingan.config.biz;

import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.pingan.config.biz.model.ConfigParamNew;
import com.pingan.config.biz.model.ConfigResp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConfigService {

    /**
     * Sends the whole BaseParam as one form-encoded field named jsonData.
     */
    @FormUrlEncoded
    @POST(UrlManager.QUERY_SERVICE_CONFIG_NEW)
    Single<BaseResp<ConfigResp>> queryServiceConfigNew(@Field(
            "jsonData") BaseParam<ConfigParamNew> configParam);

    /**
     * Sends the param as the request body, serialized by the Retrofit converter.
     */
    @POST(UrlManager.QUERY_SERVICE_CONFIG_BASE)
    Single<BaseResp<ConfigResp>> queryServiceConfigBase(@Body ConfigParamNew configParamNew);
}
