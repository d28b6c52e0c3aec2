package com.garneren.business.workspace.api.impl.converter;

import com.garneren.lib.newscenter.bean.NewsInfoBean;
import com.garneren.lib.workspace.bean.InteractionNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把资讯中心的新闻转成首页滚动新闻：标题照搬，点击打开新闻的链接。
 */
public class InteractionNewsBeanConverter {

    public List<InteractionNewsBean> from(List<NewsInfoBean> list) {
        List<InteractionNewsBean> news = new ArrayList<>();
        if (list == null) {
            return news;
        }
        for (NewsInfoBean info : list) {
            InteractionNewsBean bean = new InteractionNewsBean();
            bean.title = info.title;
            bean.origin = info.link;
            news.add(bean);
        }
        return news;
    }
}
