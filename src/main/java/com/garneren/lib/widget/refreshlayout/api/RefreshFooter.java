package com.garneren.lib.widget.refreshlayout.api;

/**
 * The footer side of the refresh layout. It adds pull-up and load-more callbacks to
 * RefreshInternal.
 */
public interface RefreshFooter extends RefreshInternal{

    /**
     * 根据下拉比例，自定义动画，并且随手势移动
     * @param percent 0-1 拉出Footer高度和RefreshFooter默认高度的比率百分比，为了防止跳变，一般percent是会大于1的。
     *                该百分比是根据setFooterHeight方法和setFooterMaxDragRate方法计算出来的
     * @param offset 0-footerHeight*footerMaxDragRate 拉出Footer的像素偏移量。用于控制位移执行动画
     * @param footerHeight RefreshFooter默认高度，由 setFooterHeight 方法设置 或者 XML 中设置。
     * @param maxDragHeight 拉出Footer的最大高度，由 setFooterMaxDragRate 方法设置。
     */
    void onPullingUp(float percent, int offset, int footerHeight, int maxDragHeight);

    /**
     * 根据下拉比例，自定义动画，并且已经松手，正在恢复原的位置
     * @param percent 0-1 拉出Footer高度和RefreshFooter默认高度的比率百分比，为了防止跳变，一般percent是会大于1的。
     *                该百分比是根据setFooterHeight方法和setFooterMaxDragRate方法计算出来的
     * @param offset 0-footerHeight*footerMaxDragRate 拉出Footer的像素偏移量。用于控制位移执行动画
     * @param footerHeight RefreshFooter默认高度，由 setFooterHeight 方法设置 或者 XML 中设置。
     * @param maxDragHeight 拉出Footer的最大高度，由 setFooterMaxDragRate 方法设置。
     */
    void onPullReleasing(float percent, int offset, int footerHeight, int maxDragHeight);

    /**
     * Footer正在持续加载数据中
     * @param layout RefreshLayout对象
     * @param footerHeight RefreshFooter默认高度
     * @param maxDragHeight 拉出Footer的最大高度，由 setFooterMaxDragRate 方法设置。
     */
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int maxDragHeight);

    /**
     * 设置没有更多数据的状态
     * @param noMoreData 是否没有更多数据
     */
    boolean setLoadmoreFinished(boolean noMoreData);
}
