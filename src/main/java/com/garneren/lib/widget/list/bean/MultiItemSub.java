package com.garneren.lib.widget.list.bean;

/**
 * MultiIem 的子项。
 */
public class MultiItemSub {
}
