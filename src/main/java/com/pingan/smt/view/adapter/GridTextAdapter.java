/*
 * Binds each GridImgTextInfo to the pasc_item_grid_text row layout, showing only the right divider
 * and the title, so the item's iconUrl and desc go unused here.
 */
package com.pingan.smt.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.smt.R;
import com.garneren.company.business.bean.GridImgTextInfo;

import java.util.List;

public class GridTextAdapter extends BaseQuickAdapter<GridImgTextInfo, BaseViewHolder> {

    public GridTextAdapter(@Nullable List<GridImgTextInfo> data) {
        super(R.layout.pasc_item_grid_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImgTextInfo item) {
        if (item != null) {
            // Visibility is set in both branches so a recycled row cannot keep the divider state
            // of the item it showed before.
            if (item.rightLine) {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_title, item.title);
        }
    }
}
