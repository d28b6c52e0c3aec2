package com.garneren.lib.widget.refreshlayout.listener;

/**
 * 刷新状态变化的监听；刷新头/尾（RefreshInternal）都是它。
 */
public interface OnStateChangedListener {
}
