package com.garneren.shunyi.business.user.tag.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.shunyi.business.user.R;
import com.garneren.shunyi.business.user.tag.bean.TagInfo;

import java.util.List;

/**
 * The first-run tag picker's grid: a selected tag is filled, the others outlined.
 */
public class TagSelectAdapter extends BaseQuickAdapter<TagInfo, BaseViewHolder> {

    public TagSelectAdapter(List<TagInfo> data) {
        super(R.layout.tag_edit_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagInfo item) {
        helper.getView(R.id.root).setBackgroundResource(item.isSelect
                ? R.drawable.icon_tag_edit_select_bg : R.drawable.icon_tag_edit_no_selet_bg);
        helper.setText(R.id.edit_title, item.name);
        ((TextView) helper.getView(R.id.edit_title)).setTextColor(mContext.getResources()
                .getColor(item.isSelect ? R.color.white_ffffff : R.color.pasc_primary));
    }
}
