package com.garneren.business.search.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs over a content view; a tap on a tab drops its popup view (e.g. a list of
 * choices) down over the content, and a second tap closes it.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private final FrameLayout contentContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private int shownTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(0xFFFFFFFF);
        popupContainer.setVisibility(GONE);
        body.addView(contentContainer);
        body.addView(popupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** One tab per text, each dropping the popup view of the same index. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        tabBar.removeAllViews();
        popupContainer.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> switchMenu(index));
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            popupViews.get(i).setVisibility(GONE);
            popupContainer.addView(popupViews.get(i));
        }
    }

    public void setContentView(View contentView) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    public void setTabText(int index, String text) {
        tabs.get(index).setText(text);
    }

    public void closeMenu() {
        if (shownTab >= 0) {
            popupContainer.getChildAt(shownTab).setVisibility(GONE);
            popupContainer.setVisibility(GONE);
            shownTab = -1;
        }
    }

    private void switchMenu(int index) {
        boolean same = shownTab == index;
        closeMenu();
        if (!same) {
            popupContainer.getChildAt(index).setVisibility(VISIBLE);
            popupContainer.setVisibility(VISIBLE);
            shownTab = index;
        }
    }
}
