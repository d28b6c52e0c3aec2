package com.garneren.lib.widget.seriesadapter.base;

import android.view.View;

/**
 * 一种列表项的创建和绑定。type() 等于它负责的 ItemModel 的 layoutId()。
 */
public abstract class SimpleMainWorker {
    public abstract int type();

    public abstract BaseHolder createViewHolder(View rootView);

    public abstract void bindViewHolderAndModel(BaseHolder holder, ItemModel model);
}
