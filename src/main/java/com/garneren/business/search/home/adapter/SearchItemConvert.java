package com.garneren.business.search.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garneren.business.search.R;
import com.garneren.lib.search.BaseItemConvert;
import com.garneren.lib.search.ISearchItem;

/**
 * A search hit's row: its title and content, with the keyword marked.
 */
public class SearchItemConvert extends BaseItemConvert {

    @Override
    public int itemLayout() {
        return R.layout.pasc_search_item;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item, String mKeyword, Context context) {
        ISearchItem searchItem = (ISearchItem) item;
        helper.setText(R.id.tv_title, getSpannableString(searchItem.title(), mKeyword));
        helper.setText(R.id.tv_content, getSpannableString(searchItem.content(), mKeyword));
    }
}
