/*
 * Binds each GridImgTextInfo to the pasc_item_grid_img_text row layout of a BaseQuickAdapter list,
 * showing a right divider, an icon loaded from a URL, a title and a description.
 */
package com.pingan.smt.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.smt.R;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.List;

public class GridImgTextAdapter extends BaseQuickAdapter<GridImgTextInfo, BaseViewHolder> {

    public GridImgTextAdapter(@Nullable List<GridImgTextInfo> data) {
        super(R.layout.pasc_item_grid_img_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImgTextInfo item) {
        // A null item leaves the row untouched, so a recycled row keeps the previous item's views.
        if (item != null) {
            // Both branches set visibility because a recycled row otherwise keeps its last divider
            // state.
            if (item.rightLine) {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            }

            ImageUtils.doLoadImageUrl((ImageView)helper.getView(R.id.icon),item.iconUrl);
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_content, item.desc);

        }
    }
}
