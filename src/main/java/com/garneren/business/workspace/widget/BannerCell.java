package com.garneren.business.workspace.widget;

import android.support.annotation.NonNull;

import com.garneren.business.workspace.api.BannerBean;
import com.garneren.lib.widget.tangram.BaseCardCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's banner card cell; its pictures are filled by the "getBanner" card loader.
 */
public class BannerCell extends BaseCardCell<BannerView> {
    private final List<BannerBean> banners = new ArrayList<>();

    public void setBanners(List<BannerBean> list) {
        banners.clear();
        banners.addAll(list);
    }

    @Override
    public void bindView(@NonNull BannerView view) {
        super.bindView(view);
        view.setBanners(banners);
    }
}
