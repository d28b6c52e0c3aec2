package com.garneren.business.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.mine.R;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.widget.toolbar.PascToolbar;

/**
 * About: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int layoutResId() {
        return R.layout.mine_activity_about;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        PascToolbar toolbar = (PascToolbar) findViewById(R.id.mine_about_title);
        toolbar.setTitle(getString(R.string.mine_about));
        toolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.mine_about_version)).setText(getString(R.string.mine_about_version, AppUtils.getVersionName()));
    }
}
