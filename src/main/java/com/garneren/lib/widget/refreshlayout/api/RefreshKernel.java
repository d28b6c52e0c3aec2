package com.garneren.lib.widget.refreshlayout.api;

/**
 * 刷新布局交给刷新头/尾的内核，在 onInitialized 时传入。
 */
public interface RefreshKernel {
}
