package com.garneren.business.weather.worker;

import android.support.v7.widget.LinearLayoutManager;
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
 * A row of forecast cells that scrolls sideways (the 24 hours, or the days); each cell is an
 * HourlyItem, bound by HourlyItem.HourlyWorker.
 */
public class HourlyWorker {

    static final int layoutRes = R.layout.weather_item_hourly;

    public static class HourlyRow extends ItemModel {
        public final List<HourlyItem> cells;

        public HourlyRow(List<HourlyItem> cells) {
            this.cells = cells;
        }

        @Override
        public int layoutId() {
            return layoutRes;
        }
    }

    static class HourlyRowHolder extends BaseHolder {
        final SeriesAdapter adapter;

        HourlyRowHolder(View rootView) {
            super(rootView);
            RecyclerView list = rootView.findViewById(R.id.weather_item_list);
            list.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new SeriesAdapter(new SeriesPresenter.Builder().addWorker(new HourlyItem.HourlyWorker()).build());
            list.setAdapter(adapter);
        }
    }

    public static class HourlyWorkerFactory extends SimpleMainWorker {

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return new HourlyRowHolder(rootView);
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            ((HourlyRowHolder) holder).adapter.updateItems(((HourlyRow) model).cells);
        }
    }
}
