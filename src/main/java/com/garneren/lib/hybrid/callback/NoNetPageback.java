package com.garneren.lib.hybrid.callback;

/**
 * 无网络页面，可定制无网络显示图标以及文字,无网络处设置按钮文本，可以定制或跳转设置界面
 *
 */
public interface NoNetPageback {
    //无网络图标
    int EmptyIcon();

    //无网络tips
    CharSequence EmptyTtipsText();

    //无网络时设置按钮处文本
    CharSequence RetryLoadText();
}
