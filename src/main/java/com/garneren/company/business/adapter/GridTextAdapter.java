/*
 * Binds each GridImgTextInfo into a text-only pasc_item_grid_text cell, showing the divider when
 * rightLine is true and setting the title. Icon and desc are not used, and a null item leaves a
 * recycled cell unchanged.
 */
package com.garneren.company.business.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.shunyi.company.business.R;

import java.util.List;

public class GridTextAdapter extends BaseQuickAdapter<GridImgTextInfo, BaseViewHolder>{
    public GridTextAdapter(@Nullable List<GridImgTextInfo> data) {
        super(R.layout.pasc_item_grid_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImgTextInfo item) {
        if (item!=null){
            if (item.rightLine){
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_title,item.title);
        }
    }
}
