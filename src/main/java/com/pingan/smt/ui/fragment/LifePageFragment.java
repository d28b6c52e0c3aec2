/*
 * Shows the life-services tab as a configuration-driven Tangram page under its own config id, with
 * pull to refresh, and its config is not limited to local data. addCell maps four JSON type names
 * to model and view classes. Cell clicks arriving through EventBus on the main thread are
 * forwarded, with this fragment's context and engine, to CommonEventHandler.
 */
package com.pingan.smt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.workspace.BaseConfigurableFragment;
import com.garneren.lib.widget.tangram.ImgTextView;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.pingan.smt.R;
import com.pingan.smt.util.ViewUtils;
import com.pingan.smt.view.GridImgTextCell;
import com.pingan.smt.view.GridImgTextView;
import com.pingan.smt.view.GridTextCell;
import com.pingan.smt.view.GridTextView;
import com.pingan.smt.view.ImgTextExtraCell;
import com.pingan.smt.view.MienSubItemCell;
import com.pingan.smt.view.MienSubItemView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活服务
 */

public class LifePageFragment extends BaseConfigurableFragment {

    private final static String TAG = "LifePageFragment";

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView mTitleView = view.findViewById(R.id.ctv_title);
        // The title text is not set in code here, only padded for the toolbar, so it shows what
        // the layout gives it.
        ViewUtils.setPaddingToolbar(mTitleView, getContext());
    }

    @Override
    protected boolean isPullToRefreshEnable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getConfigId() {
        // Key for this page's card configuration; the layout is shared with the affair page, but
        // the config is not.
        return "android.pasc.smt.lifepage";
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        // super.addCell is not called in this override, so these four type names are the only ones
        // it adds.
        builder.registerCell("component-mienSubItem", MienSubItemCell.class, MienSubItemView.class);
        builder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        builder.registerCell("component-gridImgText", GridImgTextCell.class, GridImgTextView.class);
        builder.registerCell("component-gridText", GridTextCell.class, GridTextView.class);
    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCellClick(HashMap<String, String> params) {
        super.onCellClick(params);
        // A hidden fragment does not act on the click event at all.
        if (isHidden()) {
            return;
        }
        CommonEventHandler.cellClick(mContext, engine, params);
    }
    @Override
    protected int getLayoutId() {
        // Same layout as the affair page; it must provide the ctv_title view used above.
        return R.layout.fragment_life_pages;
    }


}
