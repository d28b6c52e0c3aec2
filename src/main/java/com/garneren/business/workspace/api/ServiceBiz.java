/*
 * Fetches service lists in two ways. getServices blocks on a Retrofit Call and unwraps the
 * BaseV2Resp payload through getNetData and getResponseData. getRecommendService returns a
 * Flowable that makes its request on the io scheduler and delivers results on the main thread.
 */
package com.garneren.business.workspace.api;

import android.content.Context;

import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.business.search.home.model.local.ServiceResponse;
import com.garneren.business.search.home.model.param.AppStartParam;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ServiceBiz {


    /**
     * 获取后台保存的服务列表
     */
    public static SaveCustomerServiceParam getServices(Context context) {
        SaveCustomerServiceParam serviceBean = null;
        // Any failure gives null, since every exception is caught here, including the
        // RuntimeException that getNetData raises for I/O errors.
        try {
            serviceBean = getNetData(ApiGenerator.createApi(ServicesApi.class).getServices(new FindServiceParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serviceBean;
    }


    private static <T> T getNetData(Call<BaseV2Resp<T>> call) {
        Response<BaseV2Resp<T>> response;
        try {
            // execute() blocks the calling thread until the response arrives, so this path must
            // not run on the main thread.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked so the generic helper needs no throws clause; getServices catches
            // it.
            throw new RuntimeException("网络发生异常");
        }
        return getResponseData(response);
    }

    private static <T> T getResponseData(Response<BaseV2Resp<T>> response) {
        BaseV2Resp<T> body = response.body();
        return body.data;
    }


    /**
     * 获取推荐服务列表
     */
    public static Flowable<ServiceResponse> getRecommendService() {

        String channel = "1";
        String version = AppUtils.getVersionName();
        String area = "1";
        // Channel and area are fixed strings; only the version name varies between builds.
        AppStartParam param = AppStartParam.instance(channel, version, area);

        RespV2Transformer<ServiceResponse> respTransformer = RespV2Transformer.newInstance();
        // Nothing is sent until something subscribes. The transformer turns the BaseV2Resp into
        // its ServiceResponse payload before the Single becomes a Flowable.
        return ApiGenerator.createApi(ServicesApi.class)
                .getRecommend(param).compose(respTransformer).toFlowable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
