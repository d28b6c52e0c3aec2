package com.garneren.lib.hybrid.callback;

/**
 * 加载失败页面，可定制错误显示图标以及文字
 *
 */
public interface ErrorPageback {
    //错误色图标
    int EmptyIcon();

    //错误色tips
    CharSequence EmptyTtipsText();

    //错误时设置按钮处可重新加载按钮文本
    CharSequence RetryLoadText();
}
