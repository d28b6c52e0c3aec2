package com.garneren.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView：每次滚动回调 onScrollChanged；滚动停下（一段时间内位置不再变化）时
 * 回调 onScrollStop(true)。
 */
public class GroupScrollView extends ScrollView {
    private static final int STOP_CHECK_DELAY = 100;

    public interface ScrollViewListener {
        void onScrollChanged(GroupScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollStop(boolean isScrollStop);
    }

    private ScrollViewListener scrollViewListener;
    private int lastCheckedY;
    private final Runnable stopChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastCheckedY) {
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStop(true);
                }
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public GroupScrollView(Context context) {
        super(context);
    }

    public GroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        removeCallbacks(stopChecker);
        lastCheckedY = y;
        postDelayed(stopChecker, STOP_CHECK_DELAY);
    }
}
