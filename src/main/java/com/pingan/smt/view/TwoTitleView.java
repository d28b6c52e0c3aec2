/*
 * Two-tab header view in which each tab is a clickable RelativeLayout holding a title and a
 * divider line. setData shows the titles and the current selection. A tab click marks that tab
 * selected in the shared TwoTitleData, recolors the titles and swaps the dividers, then notifies
 * the ItemClick listener. The data object is held by reference, so clicks change the caller's own
 * instance.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class TwoTitleView extends BaseCardView {

    private Context mContext;
    private TextView titleTV1;
    private View splitView1;
    private TextView titleTV2;
    private View splitView2;
    private TwoTitleData data;
    private ItemClick itemClick;
    private RelativeLayout rl1;
    private RelativeLayout rl2;

    public TwoTitleView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initViews(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pasc_view_card_sy_subitem_two_title, this);
        initView(rootView);
        initListener();
    }

    private void initView(View view) {
        rl1 = view.findViewById(R.id.pasc_view_card_sstt_rl1);
        titleTV1 = view.findViewById(R.id.pasc_view_card_sstt_title1);
        splitView1 = view.findViewById(R.id.pasc_view_card_sstt_split1);

        rl2 = view.findViewById(R.id.pasc_view_card_sstt_rl2);
        titleTV2 = view.findViewById(R.id.pasc_view_card_sstt_title2);
        splitView2 = view.findViewById(R.id.pasc_view_card_sstt_split2);
    }

    private void initListener() {
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setData has supplied data, and the listener is told
                // only after the view shows the new state.
                if (data != null) {
                    data.firstSelect = true;
                    updateView();
                    if (itemClick != null) {
                        itemClick.onItemClick(data.firstSelect);
                    }
                }
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    data.firstSelect = false;
                    updateView();
                    if (itemClick != null) {
                        itemClick.onItemClick(data.firstSelect);
                    }
                }
            }
        });
    }

    /**
     * Passing null keeps the current titles and colors but makes later tab clicks do nothing.
     */
    public void setData(TwoTitleData data) {
        this.data = data;
        if (data != null) {
            titleTV1.setText(data.title1);
            titleTV2.setText(data.title2);
            updateView();
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private void updateView() {
        // Both colors are required. If either is empty, the method returns before recoloring or
        // changing the dividers, so the dividers keep their previous state. Otherwise the selected
        // tab gets selectTextColor and a visible divider, and the other tab gets normalTextColor
        // with its divider GONE.
        if (TextUtils.isEmpty(data.selectTextColor) || TextUtils.isEmpty(data.normalTextColor)) return;
        if (data.firstSelect) {
            titleTV1.setTextColor(Color.parseColor(data.selectTextColor));
            titleTV2.setTextColor(Color.parseColor(data.normalTextColor));
            splitView1.setVisibility(VISIBLE);
            splitView2.setVisibility(GONE);
        } else {
            titleTV2.setTextColor(Color.parseColor(data.selectTextColor));
            titleTV1.setTextColor(Color.parseColor(data.normalTextColor));
            splitView1.setVisibility(GONE);
            splitView2.setVisibility(VISIBLE);
        }
    }

    public static class TwoTitleData {
        public String title1;
        public String title2;
        public String normalTextColor;
        public String selectTextColor;
        /**
         * A new TwoTitleData selects the first tab unless the caller sets this to false.
         */
        public boolean firstSelect = true;
    }

    /**
     * Receives the selection after the view has been updated: true for the first tab, false for
     * the second.
     */
    public interface ItemClick {
        void onItemClick(boolean firstSelect);
    }
}
