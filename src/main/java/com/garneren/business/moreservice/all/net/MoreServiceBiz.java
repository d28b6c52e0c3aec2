/*
 * Static entry points that build a request body, create the Retrofit service through ApiGenerator
 * and unwrap the response with RespV2Transformer. Each call runs on the RxJava io scheduler and
 * delivers its result on the Android main thread, so subscribers can update views directly.
 */
package com.garneren.business.moreservice.all.net;

import com.garneren.business.workspace.api.FindServiceParams;
import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MoreServiceBiz {

    public static Single<Object> saveCustomService(String data, long updatedDate) {
        SaveCustomerServiceParam param = new SaveCustomerServiceParam(data, updatedDate);
        // The request is sent only when the returned Single is subscribed.
        return ApiGenerator.createApi(MoreServiceApi.class).saveCustomService(param).compose(RespV2Transformer.newInstance())
                                              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<SaveCustomerServiceParam> findCustomService() {
        // The lookup sends FindServiceParams exactly as its no-argument constructor leaves it.
        FindServiceParams findServiceParams = new FindServiceParams();
        return ApiGenerator.createApi(MoreServiceApi.class).getServices(findServiceParams).compose(RespV2Transformer.newInstance())
                                              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
