package com.garneren.lib.widget.refreshlayout.api;

/**
 * The header side of the refresh layout. It adds pull-down callbacks to RefreshInternal.
 */
public interface RefreshHeader extends RefreshInternal {

    /**
     * 松手后开始刷新
     *
     * @param refreshLayout RefreshLayout
     * @param height RefreshHeader完整高度
     * @param maxDragHeight 最大拉动高度
     */
    void onRefreshReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 根据下拉比例，自定义动画，并且随手势移动
     *
     * @param percent 0-1 拉出Header高度和RefreshHeader默认高度的比率百分比，为了防止跳变，一般percent是会大于1的。
     * 该百分比是根据setHeaderHeight方法和setHeaderMaxDragRate方法计算出来的
     * @param offset 0-headerHeight*headerMaxDragRate 拉出Header的像素偏移量。用于控制位移执行动画
     * @param height RefreshHeader默认高度，由 setHeaderHeight 方法设置。
     * @param maxDragHeight 拉出Header的最大高度，由 setHeaderMaxDragRate 方法设置。
     */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /**
     * 根据下拉比例，自定义动画，并且已经松手，正在恢复原的位置
     *
     * @param percent 0-1 拉出Header高度和RefreshHeader默认高度的比率百分比，为了防止跳变，一般percent是会大于1的。
     *                该百分比是根据setHeaderHeight方法和setHeaderMaxDragRate方法计算出来的
     * @param offset 0-headerHeight*headerMaxDragRate 拉出Header的像素偏移量。用于控制位移执行动画
     * @param height RefreshHeader默认高度，由 setHeaderHeight 方法设置。
     * @param maxDragHeight 拉出Header的最大高度，由 setHeaderMaxDragRate 方法设置。
     */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);
}
