package com.garneren.lib.widget.defaultpage;

/**
 * 缺省页的种类，决定 DefaultPageView 的默认文字和按钮。
 */
public enum DefaultLayoutType {
    NO_DATA, NO_NETWORK, SERVER_ERROR
}
