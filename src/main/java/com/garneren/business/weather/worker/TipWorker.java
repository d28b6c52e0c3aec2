package com.garneren.business.weather.worker;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneren.business.weather.R;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SeriesAdapter;
import com.garneren.lib.widget.seriesadapter.base.SeriesPresenter;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

import java.util.List;

/**
 * A grid of index tips, three a line: the life indexes (IndexItem) or the other indexes of the live
 * weather (OtherIndexItem).
 */
public class TipWorker {

    static final int layoutRes = R.layout.weather_item_tip;

    public static class TipItem extends ItemModel {
        public final List<? extends ItemModel> tips;

        public TipItem(List<? extends ItemModel> tips) {
            this.tips = tips;
        }

        @Override
        public int layoutId() {
            return layoutRes;
        }
    }

    static class TipHolder extends BaseHolder {
        final SeriesAdapter adapter;

        TipHolder(View rootView) {
            super(rootView);
            RecyclerView grid = rootView.findViewById(R.id.weather_item_list);
            grid.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
            adapter = new SeriesAdapter(new SeriesPresenter.Builder()
                    .addWorker(new IndexItem.IndexWorker())
                    .addWorker(new OtherIndexItem.OtherIndexWorker())
                    .build());
            grid.setAdapter(adapter);
        }
    }

    public static class TipWorkerFactory extends SimpleMainWorker {

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return new TipHolder(rootView);
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            ((TipHolder) holder).adapter.updateItems(((TipItem) model).tips);
        }
    }
}
