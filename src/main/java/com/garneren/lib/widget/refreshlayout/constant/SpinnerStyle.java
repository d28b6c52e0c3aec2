package com.garneren.lib.widget.refreshlayout.constant;

/**
 * 刷新头/尾随拖动变化的方式（RefreshInternal.getSpinnerStyle 的返回值）。
 */
public enum SpinnerStyle {
}
