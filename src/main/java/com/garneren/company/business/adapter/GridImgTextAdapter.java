/*
 * Binds each GridImgTextInfo into a pasc_item_grid_img_text cell. rightLine shows or hides the
 * divider, iconUrl is loaded into the icon through Tangram's ImageUtils, and title and desc fill
 * the two text views.
 */
package com.garneren.company.business.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.shunyi.company.business.R;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.List;

public class GridImgTextAdapter extends BaseQuickAdapter<GridImgTextInfo, BaseViewHolder>{
    public GridImgTextAdapter(@Nullable List<GridImgTextInfo> data) {
        super(R.layout.pasc_item_grid_img_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImgTextInfo item) {
        // A null item skips binding, so a recycled cell keeps what it showed before.
        if (item!=null){
            if (item.rightLine){
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            }
            ImageUtils.doLoadImageUrl((ImageView) helper.getView(R.id.icon),item.iconUrl);
            helper.setText(R.id.tv_title,item.title).setText(R.id.tv_content,item.desc);
        }
    }
}
