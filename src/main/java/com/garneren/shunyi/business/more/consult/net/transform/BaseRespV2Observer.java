package com.garneren.shunyi.business.more.consult.net.transform;

import com.garneren.lib.net.resp.BaseRespObserver;

/**
 * 咨询接口的观察者：服务端返回的错误进onError(code, msg)，其他失败（网络等）进onError(msg)
 */
public class BaseRespV2Observer<T> extends BaseRespObserver<T> {

    @Override
    public void onV2Error(String code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onError(int code, String msg) {
        onError(msg);
    }

    public void onError(String code, String msg) {
    }

    public void onError(String msg) {
    }
}
