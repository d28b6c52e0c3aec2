package com.garneren.lib.widget.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局。下拉松手后回调 OnPullRefreshListener.onRefresh，刷新结束由调用方 setRefreshing(false)。
 */
public class PaSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * 下拉刷新被打开或关闭时回调。
         */
        void onPullEnable(boolean enable);
    }

    private OnPullRefreshListener onPullRefreshListener;

    public PaSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public PaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullRefreshListener != null) {
                    onPullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.onPullRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
        if (onPullRefreshListener != null) {
            onPullRefreshListener.onPullEnable(enable);
        }
    }

    /**
     * 本布局只做下拉刷新，没有上拉加载的底部；上拉加载由列表的适配器负责，这个开关无事可做。
     */
    public void setPushLoadMoreEnable(boolean enable) {
    }
}
