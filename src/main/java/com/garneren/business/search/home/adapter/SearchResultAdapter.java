package com.garneren.business.search.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garneren.business.search.R;
import com.garneren.business.search.home.model.SearchGroup;
import com.garneren.lib.search.ISearchGroup;
import com.garneren.lib.search.ISearchItem;
import com.garneren.lib.search.ItemConvert;
import com.garneren.lib.search.db.SearchSourceItem;
import com.pingan.smt.ui.fragment.CommonEventHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of search results: group headers (with their "more" link, a child click on tv_more) and
 * hits, whose keyword is marked.
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final ItemConvert itemConvert = new SearchItemConvert();
    private String keyword;

    public SearchResultAdapter() {
        super(new ArrayList<>());
        addItemType(SearchGroup.GROUP_TYPE, R.layout.pasc_search_group);
        addItemType(SearchSourceItem.ITEM_TYPE, itemConvert.itemLayout());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof ISearchGroup) {
            helper.setText(R.id.tv_group_name, ((ISearchGroup) item).groupName());
            helper.addOnClickListener(R.id.tv_more);
        } else {
            itemConvert.convert(helper, item, keyword, mContext);
        }
    }

    /** Opens a hit the way a home cell opens: through the app's cell-click dispatcher, by its url. */
    public static void open(Context context, ISearchItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("word", item.url());
        CommonEventHandler.cellClick(context, null, params);
    }
}
