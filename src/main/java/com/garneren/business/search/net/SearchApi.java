package com.garneren.business.search.net;

import com.garneren.business.search.more.model.SearchListResp;
import com.garneren.business.search.more.model.param.task.DeptParam;
import com.garneren.business.search.more.model.param.task.StreetParam;
import com.garneren.business.search.more.model.policy.UnitSearchBean;
import com.garneren.business.search.more.model.task.AreaBean;
import com.garneren.business.search.more.model.task.DeptBean;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.search.db.SearchSourceItem;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The global search's server: the entries searched on the phone, the searches by type, and the
 * filters of work guides (areas, departments, streets) and policies (issuing units).
 */
public interface SearchApi {

    @POST("api/app/search/searchSource")
    Single<BaseV2Resp<List<SearchSourceItem>>> getSearchSource(@Body Map<String, String> param);

    /** type, keyword, pageNum, pageSize and the type's filters (areacode, deptCode, unitCode). */
    @POST("api/app/search/query")
    Single<BaseV2Resp<SearchListResp>> search(@Body Map<String, Object> param);

    @POST("api/app/search/areaList")
    Single<BaseV2Resp<List<AreaBean>>> getAreaList();

    @POST("api/app/search/deptByArea")
    Single<BaseV2Resp<List<DeptBean>>> getDeptByArea(@Body DeptParam param);

    @POST("api/app/search/streetByArea")
    Single<BaseV2Resp<List<DeptBean>>> getStreetByArea(@Body StreetParam param);

    @POST("api/app/search/policyUnit")
    Single<BaseV2Resp<UnitSearchBean>> getPolicyUnitSearch(@Body Map<String, String> param);
}
