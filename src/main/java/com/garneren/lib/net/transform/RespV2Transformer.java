package com.garneren.lib.net.transform;

import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Unwraps a BaseV2Resp: its data on the success code, else an ApiV2Error with the reply's code
 * and message. A success without data gives a VoidObject, the type that calls without data declare.
 */
public class RespV2Transformer<T> implements SingleTransformer<BaseV2Resp<T>, T> {

    public static <T> RespV2Transformer<T> newInstance() {
        return new RespV2Transformer<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<T> apply(Single<BaseV2Resp<T>> upstream) {
        return upstream.flatMap(resp -> {
            if (!BaseV2Resp.SUCCESS.equals(resp.code)) {
                return Single.error(new ApiV2Error(resp.code, resp.msg));
            }
            return Single.just(resp.data != null ? resp.data : (T) new VoidObject());
        });
    }
}
