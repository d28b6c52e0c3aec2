package com.garneren.shunyi.business.more.consult.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;

/**
 * 带状态栏着色的BaseActivity，咨询相关页面继承此类
 */
public abstract class BaseStatusBarActivity extends BaseActivity {

    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, true);
    }
}
