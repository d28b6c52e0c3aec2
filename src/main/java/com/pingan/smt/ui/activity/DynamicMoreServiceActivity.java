/*
 * Shows the more-services screen as a transparent overlay, reachable through an ARouter path or
 * two static launchers. One launcher opens it only while a shared-preferences flag is still set,
 * and clears the flag. The other always opens it and passes a type, a search hint and an item list
 * as extras. Taps on the background view are swallowed, and only the button closes the screen.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.search.util.SharePreUtil;
import com.garneren.shunyi.business.base.BaseShunyiActivity;
import com.pingan.smt.R;

import java.util.ArrayList;

@Route(path = "/app/more/service")
public class DynamicMoreServiceActivity extends BaseShunyiActivity {
    private View bg;
    /**
     * Preference key of the one-time flag that actionStart reads and clears.
     */
    public static final String SP_SERVICE_TAG = "SP_SERVICE_TAG";

    public static void actionStart(Context context) {
        // Defaults to true when the flag was never written, so the first call opens the screen;
        // after that the flag is false and later calls do nothing.
        if (SharePreUtil.getBoolean(SP_SERVICE_TAG, true)) {
            Intent intent = new Intent(context, DynamicMoreServiceActivity.class);
            context.startActivity(intent);
            SharePreUtil.setBoolean(SP_SERVICE_TAG, false);
        }
    }

    /**
     * Unlike actionStart, this ignores the flag. The list travels as a Parcelable ArrayList under
     * SERVICE_DATA.
     */
    public static void actionStarts(Context context, String moreType, String searchHint, ArrayList<MoreServiceItem> list) {
        Intent intent = new Intent(context, DynamicMoreServiceActivity.class);
        intent.putExtra("MORE_TYPE", moreType);
        intent.putExtra("SEARCH_HINT", searchHint);
        intent.putParcelableArrayListExtra("SERVICE_DATA", list);
        context.startActivity(intent);
    }

    protected int layoutResId() {
        return R.layout.layout_more_service;
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Switches the status bar to light mode after the base initialisation.
        StatusBarUtils.setStatusBarLightMode(this, true, true);

    }

    @Override
    protected void initView() {
        // A transparent window background lets the previous screen show around the layout.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        bg = findViewById(R.id.more_bg);
        // Setting any listener makes the view clickable, which is what stops touches from reaching
        // the views beneath; the body stays empty.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the background without closing
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }
}
