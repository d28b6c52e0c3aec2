/*
 * Sets up the weather page list once the view is inflated. It uses a vertical linear layout and a
 * SeriesAdapter whose presenter registers workers for the header, AQI card, title, tip, hourly and
 * alert items. Callers then pass item models through setItems, which hands them to the adapter.
 */
package com.garneren.business.weather.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garneren.business.weather.worker.AlertWorker;
import com.garneren.business.weather.worker.AqiCardWorker;
import com.garneren.business.weather.worker.HeaderItem;
import com.garneren.business.weather.worker.HourlyWorker;
import com.garneren.business.weather.worker.TipWorker;
import com.garneren.business.weather.worker.TitleItem;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SeriesAdapter;
import com.garneren.lib.widget.seriesadapter.base.SeriesPresenter;

import java.util.List;

public class WeatherRecyclerView extends RecyclerView {

    private SeriesAdapter seriesAdapter;
    private LinearLayoutManager linearLayoutManager;

    public WeatherRecyclerView(Context context) {
        super(context);
    }

    public WeatherRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without an item animator, updated items are redrawn in place rather than with change
        // animations.
        setItemAnimator(null);
        setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        // Each worker is registered here, so the presenter can handle the matching item kind; a
        // new item type needs its worker added to this builder.
        SeriesPresenter seriesPresenter = new SeriesPresenter.Builder()
                .addWorker(new HeaderItem.HeaderWorker())//header
                .addWorker(new AqiCardWorker.AqiCardWorkerFactory())
                .addWorker(new TitleItem.TitleWorker())//title
                .addWorker(new TipWorker.TipWorkerFactory())//tip
                .addWorker(new HourlyWorker.HourlyWorkerFactory())//hourly
                .addWorker(new AlertWorker.AlertWorkerFactory())//alert
                .build();
        seriesAdapter = new SeriesAdapter(seriesPresenter);
        setAdapter(seriesAdapter);
    }

    /**
     * The adapter exists only after onFinishInflate, so before then, or for an instance built in
     * code rather than inflated, this call does nothing.
     */
    public void setItems(List<ItemModel> items) {
        if (seriesAdapter != null) {
            seriesAdapter.updateItems(items);
        }
    }

    /**
     * Returns the manager created during inflation, which saves callers a cast; it is null until
     * onFinishInflate has run.
     */
    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }
}
