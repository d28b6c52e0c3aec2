package com.garneren.business.weather.worker;

import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.business.weather.util.WeatherUtils;
import com.garneren.business.weather.view.WeatherAqiDialog;
import com.garneren.lib.weather.data.WeatherAqiInfo;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

/**
 * The AQI card of the weather list: the index and its level; a tap opens WeatherAqiDialog with the
 * gauge and the pollutants.
 */
public class AqiCardWorker {

    static final int layoutRes = R.layout.weather_item_aqi_card;

    public static class AqiCardItem extends ItemModel {
        public final WeatherAqiInfo aqiInfo;

        public AqiCardItem(WeatherAqiInfo aqiInfo) {
            this.aqiInfo = aqiInfo;
        }

        @Override
        public int layoutId() {
            return layoutRes;
        }
    }

    static class AqiCardHolder extends BaseHolder {
        TextView valueView;
        TextView typeView;
        WeatherAqiInfo aqiInfo;

        AqiCardHolder(View rootView) {
            super(rootView);
            valueView = rootView.findViewById(R.id.aqi_card_value);
            typeView = rootView.findViewById(R.id.aqi_card_type);
            rootView.setOnClickListener(v -> new WeatherAqiDialog(v.getContext()).bindInfo(aqiInfo).show());
        }
    }

    public static class AqiCardWorkerFactory extends SimpleMainWorker {

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return new AqiCardHolder(rootView);
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            AqiCardHolder cardHolder = (AqiCardHolder) holder;
            WeatherAqiInfo info = ((AqiCardItem) model).aqiInfo;
            cardHolder.aqiInfo = info;
            cardHolder.valueView.setText(info.aqi);
            cardHolder.valueView.setCompoundDrawablesWithIntrinsicBounds(WeatherUtils.getAqiIcon(info.aqi), 0, 0, 0);
            cardHolder.typeView.setText(info.aqiType);
        }
    }
}
