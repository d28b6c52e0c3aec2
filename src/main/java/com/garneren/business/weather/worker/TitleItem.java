/*
 * Defines a section title row for the weather list: the item holds a single string and the worker
 * writes it into the title view. The worker's type() and the item's layoutId() return the same
 * layout id, and bindViewHolderAndModel casts the generic holder and model to this file's types.
 */
package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

public class TitleItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_title;
    public String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public int layoutId() {
        return layoutRes;
    }

    public static final class TitleHolder extends BaseHolder {
        TextView titleView;

        public TitleHolder(View rootView) {
            super(rootView);
            titleView = (TextView) rootView.findViewById(R.id.title_view);
        }
    }

    public static final class TitleWorker extends SimpleMainWorker {


        public TitleHolder newHolder(View rootView) {
            return new TitleHolder(rootView);
        }

        /**
         * The title is the only content and is set as given.
         */
        public void bind(TitleHolder holder, TitleItem item) {
            holder.titleView.setText(item.title);
        }


        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            // The casts assume the holder was created by this worker and the model is a TitleItem.
            bind((TitleHolder) holder, (TitleItem) model);
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return newHolder(rootView);
        }
    }
}
