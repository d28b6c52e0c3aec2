/*
 * Base activity that, in onInit, tints the status bar, wires the close button of the optional
 * toolbar, then runs initView, initData and initLinstener in that order. The close button calls a
 * registered OnBack handler when one is set, and otherwise finishes the activity. Subclasses share
 * one CompositeDisposable, which is cleared when the activity is destroyed.
 */
package com.garneren.shunyi.business.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.more.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 顺义自己封装的的BaseActivity
 * 其他模块activity都需要继承此BaseShunyiActivity
 * BaseShunyiActivity包含本模块的一些基本需求，如title
 *
 *
 */
public abstract class BaseShunyiActivity extends BaseActivity {

    public OnBack onBack;

    protected abstract void initView();

    protected abstract void initData();

    public PascToolbar toolbar;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onInit(final @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, true);

        // Null when the layout has no view with this id; setMore and setUnderLineShow skip in that
        // case, but setTitle needs a toolbar to be present.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.enableUnderDivider(false);

            toolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBack != null) {
                        onBack.onBack();
                    } else {
                        finish();
                    }
                }

            });

        }
        // Runs after the toolbar is set up, so initView may call setTitle or setMore.
        initView();
        initData();
        initLinstener();
    }

    protected void initLinstener() {

    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }
    public void setMore(int resid) {
        if (toolbar != null) {
            toolbar.addRightImageButton(resid);
        }
    }
    public void setUnderLineShow(boolean isShow) {
        if (toolbar != null)
            toolbar.enableUnderDivider(isShow);
    }

    public void setBackGone() {
    }

    /**
     * Replaces the close button's default finish() with the given handler; passing null restores
     * finish().
     */
    public void setOnBack(OnBack onBack){
         this.onBack = onBack;
    }

    public void showToast(String msg){
        ToastUtils.toastMsg(msg);
    }

    public interface OnBack{
        public void onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the tracked subscriptions but leaves the container usable.
        disposables.clear();
    }
}
