package com.garneren.business.search.more.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.search.base.BaseView;
import com.garneren.lib.search.base.Presenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A search screen's presenter: holds its view while attached, and drops the requests in flight when
 * the view goes.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Runs the request off the main thread and hands its answer, or its failure, to the view on it. */
    protected <T> void request(Single<T> single, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        disposables.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    /** The server's error code of a failed request; "" when it never answered. */
    protected static String errorCode(Throwable throwable) {
        return throwable instanceof ApiV2Error ? ((ApiV2Error) throwable).getCode() : "";
    }

    @Override
    public void onMvpAttachView(V view, @Nullable Bundle savedInstanceState) {
        this.view = view;
    }

    @Override
    public void onMvpDetachView(boolean retainInstance) {
        disposables.clear();
        view = null;
    }

    @Override
    public void onMvpStart() {
    }

    @Override
    public void onMvpStop() {
    }

    @Override
    public void onMvpResume() {
    }

    @Override
    public void onMvpPause() {
    }

    @Override
    public void onMvpSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onMvpDestroy() {
        disposables.clear();
    }

    @Override
    public boolean isMainPresenter() {
        return true;
    }
}
