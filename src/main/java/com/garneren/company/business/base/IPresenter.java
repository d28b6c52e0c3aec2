package com.garneren.company.business.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 持有CompositeDisposable 用于统一取消接口请求
 */
public interface IPresenter {

    /**
     * Interface fields are implicitly static and final, so every implementer shares this one
     * CompositeDisposable.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    void onDestroy();
}
