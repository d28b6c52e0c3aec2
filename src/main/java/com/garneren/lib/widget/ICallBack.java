package com.garneren.lib.widget;

/**
 * 无参回调，控件用它通知按钮点击等事件。
 */
public interface ICallBack {
    void callBack();
}
