package com.garneren.business.push.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The push screens' template: beforeInitLayout, the layout of initLayout, initView, then initData
 * with the intent's extras (an empty Bundle when it has none).
 */
public abstract class BaseActivity extends com.garneren.lib.base.activity.BaseActivity {

    protected abstract void beforeInitLayout();

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData(Bundle bundleData);

    @Override
    protected int layoutResId() {
        beforeInitLayout();
        return initLayout();
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        initView();
        Bundle extras = getIntent().getExtras();
        initData(extras != null ? extras : new Bundle());
    }

    public boolean isActivityDestroy() {
        return isFinishing() || isDestroyed();
    }

    public Activity getActivity() {
        return this;
    }
}
