package com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the wallet screens: on create it reads the intent, builds the views, then loads the
 * data. Going back (the title bar's back button) skips the selection.
 */
public abstract class GeneralStructuralActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
        initData();
    }

    public abstract void readIntent();

    public abstract void initViews();

    public abstract void initData();

    /** Leaves without choosing; screens that return a choice answer "nothing chosen". */
    public void skipSelection() {
        finish();
    }

    public void goBack() {
        skipSelection();
    }

    public Context getContext() {
        return this;
    }
}
