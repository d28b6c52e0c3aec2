package com.garneren.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list; subclasses write getView.
 */
public abstract class EasyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataset;

    public EasyBaseAdapter(Context context, List<T> dataset) {
        this.mContext = context;
        this.mDataset = dataset == null ? new ArrayList<T>() : dataset;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public T getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
