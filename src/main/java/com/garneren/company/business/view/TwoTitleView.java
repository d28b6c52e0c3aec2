/*
 * A two-tab header. It inflates a layout with two clickable areas, each holding a title and a
 * split indicator. The TwoTitleData passed to setData holds the current selection. A tap sets
 * firstSelect, updateView recolours the titles and swaps which indicator is visible, and then the
 * new selection is reported to the ItemClick listener. Taps made before any data is set are
 * ignored.
 */
package com.garneren.company.business.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.garneren.shunyi.company.business.R;

public class TwoTitleView extends BaseCardView {

    private Context mContext;
    private RelativeLayout rl1;
    private TextView titleTV1;
    private View splitView1;
    private RelativeLayout rl2;
    private TextView titleTV2;
    private View splitView2;
    /**
     * The view keeps the caller's object and changes its firstSelect on every tap, so the caller
     * sees the new selection in that same object.
     */
    private TwoTitleData data;
    private ItemClick itemClick;

    public TwoTitleView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initViews(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pasc_view_card_sy_subitem_two_title, this);
        initView(rootView);
        // The listeners are attached to rl1 and rl2, so initView must find those views first.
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
        rl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                // The state is updated before the listener is called, so the listener sees the new
                // value. Tapping a tab that is already selected still notifies the listener.
                data.firstSelect = true;
                updateView();
                if (itemClick != null) {
                    itemClick.onItemClick(data.firstSelect);
                }
            }
        });

        rl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                data.firstSelect = false;
                updateView();
                if (itemClick != null) {
                    itemClick.onItemClick(data.firstSelect);
                }
            }
        });
    }

    /**
     * Null data clears the stored data, so later taps are ignored; the titles and colours shown
     * stay as they were.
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
        // Colours and indicators change only when both colour strings are set; otherwise the view
        // keeps its current look. For example, with firstSelect true, select "#FF0000" and normal
        // "#333333", title1 turns red, title2 dark grey, and only splitView1 is shown.
        if (!TextUtils.isEmpty(data.selectTextColor) && !TextUtils.isEmpty(data.normalTextColor)) {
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

    }

    public interface ItemClick {
        void onItemClick(boolean firstSelect);
    }

    /**
     * firstSelect defaults to true, so the first tab is selected unless the caller sets it
     * otherwise.
     */
    public static class TwoTitleData {
        public String title1;
        public String title2;
        public boolean firstSelect = true;
        public String selectTextColor;
        public String normalTextColor;
    }
}
