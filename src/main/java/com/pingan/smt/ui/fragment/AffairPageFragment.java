/*
 * Shows the affairs tab, titled "办事", as a configuration-driven Tangram page with pull to refresh,
 * and its config is not limited to local data. The base fragment builds the engine through
 * addCell, where seven extra cell types are mapped from their JSON type names to model and view
 * classes. Cell clicks arrive as EventBus events on the main thread and are handed, with this
 * fragment's context and engine, to CommonEventHandler, which decides what each click opens.
 */
package com.pingan.smt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.workspace.BaseConfigurableFragment;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.pingan.smt.R;
import com.pingan.smt.util.ViewUtils;
import com.pingan.smt.view.BgImgTextCell;
import com.pingan.smt.view.BgImgTextView;
import com.pingan.smt.view.GridImgTextCell;
import com.pingan.smt.view.GridImgTextView;
import com.pingan.smt.view.GridTextCell;
import com.pingan.smt.view.GridTextView;
import com.pingan.smt.view.MienSubItemCell;
import com.pingan.smt.view.MienSubItemView;
import com.pingan.smt.view.SingleTextBgCell;
import com.pingan.smt.view.SingleTextBgView;
import com.pingan.smt.view.TitleSingleTwoSplitModel;
import com.pingan.smt.view.TitleSingleTwoSplitView;
import com.pingan.smt.view.TwoTitleCell;
import com.pingan.smt.view.TwoTitleView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 办事fragment
 */
public class AffairPageFragment extends BaseConfigurableFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a TextView with id ctv_title, since the result is used without a
        // null check.
        TextView mTitleView = view.findViewById(R.id.ctv_title);
        mTitleView.setText("办事");
        // Pads the title for the toolbar area after its text has been set.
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
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    protected String getConfigId() {
        // Key under which the base fragment loads this page's card configuration; the life page
        // uses a different key with the same layout.
        return "android.pasc.smt.affairpage";
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        // Base registrations run first, then the seven affair-page type names are added on the
        // same builder.
        super.addCell(builder);
        builder.registerCell("component-mainTitleSingleTwoSplit", TitleSingleTwoSplitModel.class, TitleSingleTwoSplitView.class);
        builder.registerCell("component-twoTitle", TwoTitleCell.class, TwoTitleView.class);
        builder.registerCell("component-mienSubItem", MienSubItemCell.class, MienSubItemView.class);
        builder.registerCell("component-bgimgText", BgImgTextCell.class, BgImgTextView.class);
        builder.registerCell("component-sigleTextBg", SingleTextBgCell.class, SingleTextBgView.class);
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
        // The engine is passed so handlers can look up cells and cards by id.
        CommonEventHandler.cellClick(mContext, engine, params);
    }

    @Override
    protected int getLayoutId() {
        // Shared with the life page; it must provide the ctv_title view used above.
        return R.layout.fragment_life_pages;
    }
}
