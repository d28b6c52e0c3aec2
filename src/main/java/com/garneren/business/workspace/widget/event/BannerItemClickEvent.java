package com.garneren.business.workspace.widget.event;

import com.garneren.lib.workspace.bean.BannerBean;

/**
 * A tap on one banner picture.
 */
public class BannerItemClickEvent {
    private final BannerBean bannerBean;

    public BannerItemClickEvent(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public BannerBean getBannerBean() {
        return bannerBean;
    }
}
