package com.garneren.business.workspace.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.workspace.api.BannerBean;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pictures that page sideways, each with its name; a tap posts a BannerItemClickEvent.
 */
public class BannerView extends BaseCardView {
    /** Set in initViews, which the base constructor calls before field initialisers run. */
    private List<BannerBean> banners;
    private ViewPager pager;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        banners = new ArrayList<>();
        pager = new ViewPager(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerBean banner = banners.get(position);
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView picture = new ImageView(container.getContext());
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setBackgroundColor(0xFFE3F2FD);
                ImageUtils.doLoadImageUrl(picture, banner.getPicUrl());
                page.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                TextView name = new TextView(container.getContext());
                name.setText(banner.getBannerName());
                name.setTextColor(0xFF333333);
                name.setPadding(24, 12, 24, 12);
                page.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                page.setOnClickListener(v -> EventBus.getDefault().post(new BannerItemClickEvent(toClickBean(banner))));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBanners(List<BannerBean> list) {
        banners.clear();
        banners.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
    }

    private static com.garneren.lib.workspace.bean.BannerBean toClickBean(BannerBean banner) {
        com.garneren.lib.workspace.bean.BannerBean bean = new com.garneren.lib.workspace.bean.BannerBean();
        bean.picName = banner.getBannerName();
        bean.picSkipUrl = banner.getPicSkipUrl();
        return bean;
    }
}
