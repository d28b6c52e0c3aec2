/*
 * Defines an "other index" cell that shows only an index value and a brief text. It is laid out
 * like IndexItem but has no icon, and the brief is set as given with no formatting. The worker's
 * type() and the item's layoutId() return the same layout id.
 */
package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

public class OtherIndexItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_other_child;
    public String brief;
    public String indexValue;

    /**
     * The value comes before the brief in the argument list, the reverse of the field order.
     */
    public OtherIndexItem(String ind, String brf) {
        indexValue = ind;
        brief = brf;
    }

    @Override
    public int layoutId() {
        return layoutRes;
    }

    public static class OtherIndexHolder extends BaseHolder {
        TextView briefView;
        TextView indexView;

        public OtherIndexHolder(View rootView) {
            super(rootView);
            briefView = (TextView) rootView.findViewById(R.id.index_brf);
            indexView = (TextView) rootView.findViewById(R.id.index);
        }
    }

    public static class OtherIndexWorker extends SimpleMainWorker {


        public OtherIndexHolder newHolder(View rootView) {
            return new OtherIndexHolder(rootView);
        }

        /**
         * Both strings are set directly, so a null or empty field produces an empty view.
         */
        public void bind(OtherIndexHolder holder, OtherIndexItem item) {
            holder.indexView.setText(item.indexValue);
            holder.briefView.setText(item.brief);
        }

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            // The casts assume the holder was created by this worker and the model is an
            // OtherIndexItem.
            bind((OtherIndexHolder) holder, (OtherIndexItem) model);
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return newHolder(rootView);
        }
    }
}
