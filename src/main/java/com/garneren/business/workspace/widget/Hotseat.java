package com.garneren.business.workspace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.workspace.content.HotseatDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one icon-and-title item per HotseatDisplayItem, in order.
 */
public class Hotseat extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<HotseatDisplayItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private int selected = -1;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HotseatDisplayItem> displayItems) {
        removeAllViews();
        items.clear();
        items.addAll(displayItems);
        for (int i = 0; i < items.size(); i++) {
            HotseatDisplayItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(item.titleRes);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
    }

    public void setSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            HotseatDisplayItem item = items.get(i);
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(on ? item.iconSelectedRes : item.iconRes);
            ((TextView) tab.getChildAt(1)).setTextColor(getResources().getColor(on ? item.titleColorSelectedRes : item.titleColorRes));
            tab.setSelected(on);
        }
    }

    public int getSelected() {
        return selected;
    }
}
