/*
 * Defines one cell of the hourly forecast strip: a time label, a weather icon and a temperature.
 * The item fixes its own width when it is built. The worker emphasises the cell whose time equals
 * the localized "now" string and sets explicit layout params on every bind. The worker's type()
 * and the item's layoutId() return the same layout id.
 */
package com.garneren.business.weather.worker;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.weather.R;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.weather.utils.WeatherDataManager;
import com.garneren.lib.widget.seriesadapter.base.BaseHolder;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.garneren.lib.widget.seriesadapter.base.SimpleMainWorker;

public class HourlyItem extends ItemModel {
    static final int layoutRes = R.layout.weather_item_24h_child;
    public String time;
    public String weatherState;
    public String temperature;
    /**
     * Computed once in the constructor as the screen width divided by six, using integer division.
     * For example, a 1080 px screen gives 180 px, so six cells fill the screen width.
     */
    public int width;

    public HourlyItem(String time, String weatherState, String temperature) {
        this.time = time;
        this.weatherState = weatherState;
        this.temperature = temperature;
        width = DensityUtils.getScreenWidth(AppProxy.getInstance().getContext())/6 ;
    }

    @Override
    public int layoutId() {
        return layoutRes;
    }

    public static class HourlyHolder extends BaseHolder {
        TextView timeView;
        ImageView iconView;
        TextView tempView;

        public HourlyHolder(View rootView) {
            super(rootView);
            timeView = (TextView) rootView.findViewById(R.id.time);
            iconView = (ImageView) rootView.findViewById(R.id.icon);
            tempView = (TextView) rootView.findViewById(R.id.temp);
        }
    }

    public static class HourlyWorker extends SimpleMainWorker {

        public HourlyHolder newHolder(View rootView) {
            return new HourlyHolder(rootView);
        }

        public void bind(HourlyHolder holder, HourlyItem item) {
            // The time label is compared with the localized "now" string. A match gets bold,
            // primary-coloured text; any other cell gets normal weight and the secondary colour.
            String now = holder.iconView.getContext().getResources().getString(R.string.weather_now);
            if (now.equals(item.time)) {
                holder.timeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tempView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                int textColor = AppProxy.getInstance().getContext().getResources().getColor(R.color.weather_primary_text);
                holder.timeView.setTextColor(textColor);
                holder.tempView.setTextColor(textColor);
            } else {
                holder.timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tempView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                int textColor = AppProxy.getInstance().getContext().getResources().getColor(R.color.weather_secondary_text);
                holder.timeView.setTextColor(textColor);
                holder.tempView.setTextColor(textColor);
            }
            holder.timeView.setText(item.time);
            // The icon resource is looked up from the weather state string through the shared data
            // manager.
            holder.iconView.setImageResource(WeatherDataManager.getInstance().getWeatherStateIcon(holder.iconView.getContext(), item.weatherState));
            holder.tempView.setText(item.temperature);
            // The layout params are replaced on every bind with the item's fixed width and
            // wrap-content height. They are LinearLayout params.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(item.width,ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        @Override
        public int type() {
            return layoutRes;
        }

        @Override
        public void bindViewHolderAndModel(BaseHolder holder, ItemModel model) {
            bind((HourlyHolder) holder, (HourlyItem) model);
        }

        @Override
        public BaseHolder createViewHolder(View rootView) {
            return newHolder(rootView);
        }
    }
}
