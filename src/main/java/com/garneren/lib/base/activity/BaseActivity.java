package com.garneren.lib.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garneren.lib.base.widget.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: sets the layout that the subclass names (none for 0), then hands over to onInit. It
 * owns one loading dialog, and dismisses the dialogs shown through addDialog when it is destroyed.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private LoadingDialog loadingDialog;
    private final List<Dialog> dialogs = new ArrayList<>();

    protected abstract int layoutResId();

    protected abstract void onInit(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId() != 0) {
            setContentView(layoutResId());
        }
        onInit(savedInstanceState);
    }

    public void showLoading() {
        showLoading(null, true);
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoading(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setContent(msg);
        loadingDialog.setHasContent(msg != null && msg.length() > 0);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows dialog; it is dismissed with this screen. */
    public void addDialog(Dialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        super.onDestroy();
    }
}
