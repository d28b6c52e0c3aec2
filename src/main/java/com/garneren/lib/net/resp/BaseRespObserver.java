package com.garneren.lib.net.resp;

import com.garneren.lib.net.ApiError;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observes an unwrapped reply. A failure reply arrives in onError(int, String) (BaseResp) or
 * onV2Error (BaseV2Resp); any other failure in onError(int, String) with code -1.
 */
public class BaseRespObserver<T> implements SingleObserver<T> {

    public static final int CODE_NOT_A_REPLY = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiError) {
            onError(((ApiError) e).getCode(), ((ApiError) e).getMsg());
        } else if (e instanceof ApiV2Error) {
            onV2Error(((ApiV2Error) e).getCode(), ((ApiV2Error) e).getMsg());
        } else {
            onError(CODE_NOT_A_REPLY, e.getMessage());
        }
    }

    public void onError(int code, String msg) {
    }

    public void onV2Error(String code, String msg) {
    }
}
