package com.garneren.lib.net.transform;

import com.garneren.lib.net.ApiError;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Unwraps a BaseResp: its data on the success code, else an ApiError with the reply's code and
 * message. A success without data gives a VoidObject, the type that calls without data declare.
 */
public class RespTransformer<T> implements SingleTransformer<BaseResp<T>, T> {

    public static <T> RespTransformer<T> newInstance() {
        return new RespTransformer<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<T> apply(Single<BaseResp<T>> upstream) {
        return upstream.flatMap(resp -> {
            if (resp.code != BaseResp.SUCCESS) {
                return Single.error(new ApiError(resp.code, resp.msg));
            }
            return Single.just(resp.data != null ? resp.data : (T) new VoidObject());
        });
    }
}
