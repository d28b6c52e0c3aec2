/*
 * Supplies the scroll-news ticker without any network call. It builds one fixed NewsInfoBean with
 * a constant title and with source and link both set to the index page on the app host. It
 * converts that bean with InteractionNewsBeanConverter and returns the result in a ScrollNewsResp.
 */
package com.garneren.business.workspace.api.impl;

import com.garneren.business.workspace.api.impl.converter.InteractionNewsBeanConverter;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.newscenter.bean.NewsInfoBean;
import com.garneren.lib.workspace.api.ScrollNewsDao;
import com.garneren.lib.workspace.bean.InteractionNewsBean;
import com.garneren.lib.workspace.bean.ScrollNewsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：滚动新闻实现类
 */
public class TScrollNewsDaoImpl implements ScrollNewsDao {
    @Override
    public ScrollNewsResp getScrollNews() {
                 List<NewsInfoBean> listData = new ArrayList<>();
                 NewsInfoBean nb1 = new NewsInfoBean();
                  nb1.title = "每日资讯 | 最新要闻 | 时事热点";
                // The host from AppProxy with /index.shtml appended; link reuses the same value.
                nb1.source = AppProxy.getInstance().getHost() + "/index.shtml";
                nb1.link = nb1.source;
                 listData.add(nb1);
                 InteractionNewsBeanConverter interactionNewsBeanConverter = new InteractionNewsBeanConverter();
                 List<InteractionNewsBean> news = interactionNewsBeanConverter.from(listData);
                 ScrollNewsResp scrollNewsResp = new ScrollNewsResp();
                 scrollNewsResp.scrollNews = news;
               return  scrollNewsResp;
    }
}
