/*
 * Declares Retrofit POST endpoints for a weather summary and a weather detail query, with the
 * target URL supplied per call through @Url instead of a fixed path. Two form-encoded variants
 * wrap the query in a BaseParam and send it as one field. The rest send WeatherQueryParams as the
 * request body and return either a Call or an RxJava Single.
 */
package com.garneren.lib.weather.api;

import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.weather.data.WeatherDetailsInfo;
import com.garneren.lib.weather.data.model.WeatherSummaryInfo;
import com.garneren.lib.weather.data.params.WeatherQueryParams;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WeatherApi {

    /**
     * Form variant: the whole BaseParam goes into one field named jsonData, turned into text by
     * the Retrofit instance's string conversion for fields.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResp<WeatherSummaryInfo>> queryWeatherSummaryForm(
            @Field("jsonData") BaseParam<WeatherQueryParams> params, @Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseResp<WeatherDetailsInfo>> queryWeatherDetailForm(
            @Field("jsonData") BaseParam<WeatherQueryParams> params, @Url String url);

    /**
     * Body variants serialize WeatherQueryParams with whichever body converter the Retrofit
     * instance is built with.
     */
    @POST
    Call<BaseResp<WeatherDetailsInfo>> queryWeatherDetailCall(
            @Body WeatherQueryParams params, @Url String url);

    /**
     * Returning Single requires an RxJava call adapter registered on the Retrofit instance.
     */
    @POST
    Single<BaseResp<WeatherSummaryInfo>> queryWeatherSummaryRx(
            @Body WeatherQueryParams params, @Url String url);

    @POST
    Single<BaseResp<WeatherDetailsInfo>> queryWeatherDetailRx(
            @Body WeatherQueryParams params, @Url String url);

    @POST
    Call<BaseResp<WeatherSummaryInfo>> queryWeatherSummaryCall(
            @Body WeatherQueryParams params, @Url String url);
}
