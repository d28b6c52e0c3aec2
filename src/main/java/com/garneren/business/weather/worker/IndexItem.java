/*
 * Defines a living-index cell: an index value, a brief description and an icon resource. The
 * worker writes the value and icon directly, and runs the brief through WeatherUtils.formatBrief
 * before showing it. The worker's type() and the item's layoutId() return the same layout id.
 */
package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.business.weather.util.WeatherUtils;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

public class IndexItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_index_child;
    public String brief;
    public String indexValue;
    /**
     * A drawable resource id, passed straight to setImageResource.
     */
    public int iconRes;

    /**
     * Arguments come in the order value, brief, icon, which is not the field order. Callers must
     * pass the value first.
     */
    public IndexItem(String ind, String brf, int ico) {
        indexValue = ind;
        brief = brf;
        iconRes = ico;
    }

    @Override
    public int layoutId() {
        return layoutRes;
    }

    public static class IndexHolder extends BaseHolder {
        TextView briefView;
        TextView indexView;
        ImageView iconView;

        public IndexHolder(View rootView) {
            super(rootView);
            briefView = (TextView) rootView.findViewById(R.id.index_brf);
            indexView = (TextView) rootView.findViewById(R.id.index);
            iconView = (ImageView) rootView.findViewById(R.id.index_icon);
        }
    }

    public static class IndexWorker extends SimpleMainWorker {

        public IndexHolder newHolder(View rootView) {
            return new IndexHolder(rootView);
        }

        public void bind(IndexHolder holder, IndexItem item) {
            holder.indexView.setText(item.indexValue);
            holder.iconView.setImageResource(item.iconRes);
            // Unlike the value, the brief is formatted before display.
            holder.briefView.setText(WeatherUtils.formatBrief(item.brief));
        }

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            // The casts assume the holder came from createViewHolder and the model is an
            // IndexItem.
            bind((IndexHolder) holder, (IndexItem) model);
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return newHolder(rootView);
        }
    }
}
