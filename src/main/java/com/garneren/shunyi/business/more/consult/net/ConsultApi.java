/*
 * Declares the Retrofit endpoints for the consult feature. Every method takes its request path
 * through @Url, which Retrofit resolves against the base URL when the path is relative, and
 * returns a Single of a BaseV2Resp envelope. Two multipart variants send a "bucketName" text part
 * plus files: one takes a list of ready-built parts, the other a map keyed by part name. Two JSON
 * POSTs send a consult record and a paging query. ConsultBiz supplies the paths, builds the parts
 * and params, and unwraps the envelopes.
 */
package com.garneren.shunyi.business.more.consult.net;

import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.shunyi.business.more.consult.net.param.ConsultQueryParam;
import com.garneren.shunyi.business.more.consult.net.param.ConsultUploadParam;
import com.garneren.shunyi.business.more.consult.net.resp.AccessoryInfoResp;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfoResp;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 咨询相关的api
 */
public interface ConsultApi {

    /**
     * Each element of parts already carries its own form-data name and filename, so the parts are
     * sent as they are, after the bucketName part; the envelope's data is read as a plain string.
     */
    @Multipart
    @POST()
    Single<BaseV2Resp<String>> uploadFile2(@Url String url, @Part("bucketName") RequestBody bucketName,
                                        @Part List<MultipartBody.Part> parts);

    /**
     * Each map entry becomes one multipart part named by its key, so the caller picks the field
     * names; the envelope's data is parsed as AccessoryInfoResp.
     */
    @Multipart
    @POST()
    Single<BaseV2Resp<AccessoryInfoResp>> uploadFile(@Url String url, @Part("bucketName") RequestBody bucketName,
                                                  @PartMap HashMap<String, RequestBody> partMap);

    @POST()
    Single<BaseV2Resp<VoidObject>> uploadConsult(@Url String url, @Body ConsultUploadParam param);

    /**
     * Posts the paging query as a JSON body and returns one page of consult records with the total
     * count.
     */
    @POST()
    Single<BaseV2Resp<ConsultInfoResp>> selectUserSide(@Url String url, @Body ConsultQueryParam param);
}
