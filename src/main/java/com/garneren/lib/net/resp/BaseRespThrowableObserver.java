package com.garneren.lib.net.resp;

import com.garneren.lib.net.ApiError;
import com.garneren.lib.net.ApiV2Error;

import io.reactivex.functions.Consumer;

/**
 * An error Consumer that sorts a failure the way BaseRespObserver does.
 */
public class BaseRespThrowableObserver implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        if (e instanceof ApiError) {
            onError(((ApiError) e).getCode(), ((ApiError) e).getMsg());
        } else if (e instanceof ApiV2Error) {
            onV2Error(((ApiV2Error) e).getCode(), ((ApiV2Error) e).getMsg());
        } else {
            onError(BaseRespObserver.CODE_NOT_A_REPLY, e.getMessage());
        }
    }

    public void onError(int code, String msg) {
    }

    public void onV2Error(String code, String msg) {
    }
}
