package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

/**
 * One pollutant of the AQI dialog's grid: its reading and its name (e.g. "35", "PM2.5").
 */
public class AqiItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_aqi_child;
    public String value;
    public String name;

    public AqiItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public int layoutId() {
        return layoutRes;
    }

    static class AqiHolder extends BaseHolder {
        TextView valueView;
        TextView nameView;

        AqiHolder(View rootView) {
            super(rootView);
            valueView = rootView.findViewById(R.id.aqi_item_value);
            nameView = rootView.findViewById(R.id.aqi_item_name);
        }
    }

    public static class Worker extends SimpleMainWorker {

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return new AqiHolder(rootView);
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            AqiHolder aqiHolder = (AqiHolder) holder;
            AqiItem item = (AqiItem) model;
            aqiHolder.valueView.setText(item.value);
            aqiHolder.nameView.setText(item.name);
        }
    }
}
