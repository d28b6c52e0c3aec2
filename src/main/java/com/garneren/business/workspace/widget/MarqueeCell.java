package com.garneren.business.workspace.widget;

import android.support.annotation.NonNull;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.workspace.bean.InteractionNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's news marquee cell; its news is filled by the "getScrollNews" card loader.
 */
public class MarqueeCell extends BaseCardCell<MarqueeNewsView> {
    private final List<InteractionNewsBean> news = new ArrayList<>();

    public void setNews(List<InteractionNewsBean> list) {
        news.clear();
        news.addAll(list);
    }

    @Override
    public void bindView(@NonNull MarqueeNewsView view) {
        super.bindView(view);
        view.setNews(news);
    }
}
