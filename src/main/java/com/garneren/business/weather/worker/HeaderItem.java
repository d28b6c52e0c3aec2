/*
 * Defines the header row of the weather list: the item model carries live conditions and
 * air-quality data, the holder caches the row's views, and the worker fills them. The worker's
 * type() and the item's layoutId() both return the same layout id, and bindViewHolderAndModel
 * casts the generic holder and model to this file's types. Bind copies the AQI data into the
 * holder, and a click on the AQI area reads it from there.
 */
package com.garneren.business.weather.worker;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.business.weather.util.WeatherUtils;
import com.garneren.business.weather.view.WeatherAqiDialog;
import com.garneren.lib.weather.data.WeatherAqiInfo;
import com.garneren.lib.weather.data.WeatherLiveInfo;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

public class HeaderItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_header;
    public WeatherLiveInfo liveInfo;
    public WeatherAqiInfo aqiInfo;

    @Override
    public int layoutId() {
        return layoutRes;
    }

    public static final class HeaderHolder extends BaseHolder {
        /**
         * Written at the end of each bind and read when the AQI area is clicked, so it holds the
         * data of the item bound most recently.
         */
        public WeatherAqiInfo aqiData;
        TextView currentTempView;
        TextView tempUnitView;
        TextView weatherStateView;
        TextView feelView;
        RelativeLayout aqiLayout;
        TextView aqiValueView;
        TextView aqiLabelView;
        TextView tempUpView;
        TextView tempDownView;

        public HeaderHolder(View rootView) {
            super(rootView);
            currentTempView = (TextView) rootView.findViewById(R.id.currentTemp);
            tempUnitView = (TextView) rootView.findViewById(R.id.temp_unit);
            weatherStateView = (TextView) rootView.findViewById(R.id.weather_state);
            feelView = (TextView) rootView.findViewById(R.id.feel);
            aqiLayout = (RelativeLayout) rootView.findViewById(R.id.aqi_layout);
            aqiValueView = (TextView) rootView.findViewById(R.id.aqi_value);
            aqiLabelView = (TextView) rootView.findViewById(R.id.aqi);
            tempUpView = (TextView) rootView.findViewById(R.id.temp_up);
            tempDownView = (TextView) rootView.findViewById(R.id.temp_down);
            // Registered once per holder. The dialog reads aqiData at click time, not at
            // construction, so a reused holder shows the data of its current item.
            aqiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new WeatherAqiDialog(v.getContext()).bindInfo(aqiData).show();
                }
            });
        }
    }

    public static final class HeaderWorker extends SimpleMainWorker {

        public HeaderHolder newHolder(View rootView) {
            return new HeaderHolder(rootView);
        }

        public void bind(HeaderHolder holder, HeaderItem item) {
            // Without live info nothing is touched, and the views keep whatever an earlier bind
            // left in them.
            if (item.liveInfo == null) {
                return;
            }
            holder.itemView.setBackgroundResource(WeatherUtils.getWeatherBackground(item.liveInfo.weatherState));

            // The degree sign is stripped because the unit has its own view, so "23°" is shown as
            // "23".
            if (!TextUtils.isEmpty(item.liveInfo.tmp)) {
                holder.currentTempView.setText(item.liveInfo.tmp.replace("°", ""));
            } else {
                holder.currentTempView.setText("");
            }

            // INVISIBLE rather than GONE keeps the unit's space in the layout when the temperature
            // is empty.
            holder.tempUnitView.setVisibility(TextUtils.isEmpty(item.liveInfo.tmp) ? View.INVISIBLE : View.VISIBLE);

            String maxMin = item.liveInfo.maxMin;
            String[] temps = null;
            // The range is split on the full-width tilde after its degree signs are removed. For
            // example, "18°～25°" becomes "18～25", then ["18", "25"]. The low is shown as "18°" and
            // the high as "25°". A string without the tilde yields one element, so only the low
            // view is set.
            if (!TextUtils.isEmpty(maxMin)) {
                temps = maxMin.replace("°", "").split("～");
            }

            if (temps != null) {
                if (temps.length > 0) {
                    setTextOrHide(holder.tempDownView, temps[0] + "°");
                }
                if (temps.length > 1) {
                    setTextOrHide(holder.tempUpView, temps[1] + "°");
                }
            }

            holder.weatherStateView.setText(item.liveInfo.weatherState);
            holder.feelView.setText(item.liveInfo.feel);

            // AQI is shown only when the info is present and its value is non-empty. Otherwise the
            // area is made invisible, which keeps its space.
            if (item.aqiInfo != null && !TextUtils.isEmpty(item.aqiInfo.aqi)) {
                holder.aqiLayout.setVisibility(View.VISIBLE);
                holder.aqiLabelView.setText(item.aqiInfo.aqiType);
                holder.aqiValueView.setText(item.aqiInfo.aqi);
                // The icon is chosen from the AQI value string and drawn to the left of the value
                // text.
                int image = WeatherUtils.getAqiIcon(item.aqiInfo.aqi);
                holder.aqiValueView.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
            } else {
                holder.aqiLayout.setVisibility(View.INVISIBLE);
            }

            // Assigned even when null, which replaces stale data left by an earlier item.
            holder.aqiData = item.aqiInfo;
        }

        private void setTextOrHide(TextView tv, String text) {
            tv.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
            tv.setText(text);
        }

        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            bind((HeaderHolder) holder, (HeaderItem) model);
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return newHolder(rootView);
        }


    }
}
