package com.garneren.lib.widget.refreshlayout.api;

/**
 * 刷新布局，作为参数传给刷新头/尾（RefreshHeader、RefreshFooter）。
 */
public interface RefreshLayout {
}
