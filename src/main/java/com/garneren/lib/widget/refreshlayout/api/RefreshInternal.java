package com.garneren.lib.widget.refreshlayout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.garneren.lib.widget.refreshlayout.constant.SpinnerStyle;
import com.garneren.lib.widget.refreshlayout.listener.OnStateChangedListener;

/**
 * Extends OnStateChangedListener, so every header and footer also receives state changes.
 */
public interface RefreshInternal extends OnStateChangedListener {

    /**
     *  获取真实的视图
     * @return =this
     */
    @NonNull
    View getView();

    /**
     * 获取 Style
     * @return 样式：指定以怎样的形态和 {@link RefreshKernel} 进行交互
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     * @param primaryColors 主题颜色 ARGB
     */
    void setPrimaryColors(@ColorInt int... primaryColors);

    /**
     * 尺寸定义完成方法
     * @param kernel 核心接口
     * @param height 定义的高度
     * @param maxDragHeight 最大限制的拉动高度
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 开始动画回调
     * @param height 定义的高度
     * @param maxDragHeight 最大限制的拉动高度
     */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /**
     *  动画结束回调,用于实现RefreshHeader完成动画
     * @return 完成动画所需时间  如果返回 Integer.MAX_VALUE 将取消本次实现
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * 水平拖动回调,用于实现RefreshHeader水平拖动
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 是否支持水平拖动,用于实现RefreshHeader水平拖动
     * @return true or false
     */
    boolean isSupportHorizontalDrag();
}
