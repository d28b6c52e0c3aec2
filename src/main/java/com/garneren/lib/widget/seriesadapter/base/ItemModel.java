package com.garneren.lib.widget.seriesadapter.base;

/**
 * 列表的一项。layoutId 既是它的布局，也是它的视图类型，由 type() 相同的 worker 负责。
 */
public abstract class ItemModel {
    public abstract int layoutId();
}
