/*
 * Binds TagInfo items into tag_edit_item rows, styling each row by its isSelect flag: a selected
 * background with white text, or an unselected background with primary-colored text. Clicks on the
 * row root are registered as item child clicks, so any change of selection is left to whoever
 * listens for those clicks.
 */
package com.garneren.shunyi.business.user.tag.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.shunyi.business.user.R;
import com.garneren.shunyi.business.user.tag.bean.TagInfo;

import java.util.List;

public class TagEditAdapter extends BaseMultiItemQuickAdapter<TagInfo,BaseViewHolder>{
    public TagEditAdapter(@Nullable List data , boolean isImgShiow) {
        super(data);
        // Only view type 0 gets a layout, which matches TagInfo.getItemType returning 0 for every
        // item.
        addItemType(0, R.layout.tag_edit_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagInfo item) {
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's style.
        if(item.isSelect){
            helper.getView(R.id.root).setBackgroundResource(R.drawable.icon_tag_edit_select_bg);
            TextView textView = (TextView) helper.getView(R.id.edit_title);
            textView.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        }else{
            helper.getView(R.id.root).setBackgroundResource(R.drawable.icon_tag_edit_no_selet_bg);
            TextView textView = (TextView) helper.getView(R.id.edit_title);
            textView.setTextColor(mContext.getResources().getColor(R.color.pasc_primary));
        }
        helper.setText(R.id.edit_title,item.name).addOnClickListener(R.id.root);
    }


}
