package com.garneren.business.workspace.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneren.business.weather.view.MarqueeView;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.garneren.lib.workspace.bean.InteractionNewsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The news marquee: one scrolling line per news, the lines take turns; a tap posts a
 * MarqueeNewsClickEvent with the shown list and the tapped line.
 */
public class MarqueeNewsView extends BaseCardView {
    private static final int FLIP_INTERVAL = 4000;

    private ViewFlipper flipper;

    public MarqueeNewsView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(FLIP_INTERVAL);
        flipper.setPadding(24, 16, 24, 16);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNews(List<InteractionNewsBean> list) {
        final List<InteractionNewsBean> news = new ArrayList<>(list);
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (int i = 0; i < news.size(); i++) {
            final int position = i;
            TextView line = new MarqueeView(getContext());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            line.setMarqueeRepeatLimit(-1);
            line.setTextColor(0xFF333333);
            line.setText(news.get(i).title);
            line.setOnClickListener(v -> EventBus.getDefault().post(new MarqueeNewsClickEvent(news, position)));
            flipper.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (news.size() > 1) {
            flipper.startFlipping();
        }
    }
}
