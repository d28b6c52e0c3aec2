/*
 * Retrofit interface with two reportData overloads, both POSTing to a full URL given on each call.
 * The first sends the wrapped info as the form field jsonData, and the second sends the info as a
 * JSON body.
 */
package com.garneren.lib.reportdata.net;

import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.reportdata.param.ReportDataInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NetReportDataApi {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> reportData(@Field(value = "jsonData") BaseParam<ReportDataInfo> reportDataInfo,
                                  @Url String url);

    /**
     * The explicit header sets the JSON content type and UTF-8 charset for the body overload.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST
    Call<ResponseBody> reportData(@Body ReportDataInfo reportDataInfo,
                                  @Url String url);
}
