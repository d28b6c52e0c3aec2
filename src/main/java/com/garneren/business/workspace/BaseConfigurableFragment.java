package com.garneren.business.workspace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.pingan.smt.R;

/**
 * A card page from a config id, with pull to refresh when isPullToRefreshEnable. Its layout
 * holds workspace_recycler_view and, for refresh, workspace_refresh around it.
 */
public abstract class BaseConfigurableFragment extends BaseTangramFragment {

    private SwipeRefreshLayout refreshLayout;

    protected boolean isPullToRefreshEnable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workspace_fragment_configurable;
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.workspace_refresh);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(isPullToRefreshEnable());
            refreshLayout.setOnRefreshListener(this::loadConfig);
        }
    }

    @Override
    protected void onConfigLoaded() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
