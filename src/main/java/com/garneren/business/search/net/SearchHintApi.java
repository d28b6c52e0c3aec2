package com.garneren.business.search.net;

import com.garneren.lib.net.resp.BaseV2Resp;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The search box's hint for one entrance of the app.
 */
public interface SearchHintApi {
    @POST("api/app/search/searchHint")
    Single<BaseV2Resp<String>> getSearchHint(@Body Map<String, String> param);
}
