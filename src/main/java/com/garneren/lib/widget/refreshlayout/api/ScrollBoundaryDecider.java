package com.garneren.lib.widget.refreshlayout.api;

import android.view.View;

/**
 * 滚动边界判断,可实现嵌套滚动冲突解决
 * 执行嵌套滚动冲突解决，子View(内容视图)能否滚动到顶部，能否滚动到底部，判断完成后，会话分发给SmartRefreshLayout（即触发下拉刷新和上拉加载）
 */
public interface ScrollBoundaryDecider {

    /*** 内容能否向下滚动,此方法将决定内容视图{@param content} 能否上拉加载 */
    boolean canLoadmore(View content);

    /** 内容能否向上滚动,此方法将决定内容视图{@param content} 能否下拉刷新 */
    boolean canRefresh(View content);
}
