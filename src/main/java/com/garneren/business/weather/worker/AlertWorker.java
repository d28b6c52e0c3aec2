package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.lib.weather.data.WeatherDetailsInfo;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

/**
 * A weather alert row: its title and its text.
 */
public class AlertWorker {

    static final int layoutRes = R.layout.weather_item_alert;

    public static class AlertItem extends ItemModel {
        public final WeatherDetailsInfo.Alarm alarm;

        public AlertItem(WeatherDetailsInfo.Alarm alarm) {
            this.alarm = alarm;
        }

        @Override
        public int layoutId() {
            return layoutRes;
        }
    }

    static class AlertHolder extends BaseHolder {
        TextView titleView;
        TextView textView;

        AlertHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.alert_title);
            textView = rootView.findViewById(R.id.alert_text);
        }
    }

    public static class AlertWorkerFactory extends SimpleMainWorker {

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return new AlertHolder(rootView);
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            AlertHolder alertHolder = (AlertHolder) holder;
            WeatherDetailsInfo.Alarm alarm = ((AlertItem) model).alarm;
            alertHolder.titleView.setText(alarm.title);
            alertHolder.textView.setText(alarm.txt);
        }
    }
}
