/*
 * Declares the one teardown callback every presenter implementation must provide.
 */
package com.garneren.company.business.base;

/**
 * 实现类各自持有CompositeDisposable，onDestroy时取消自己的接口请求
 */
public interface IPresenter {

    void onDestroy();
}
