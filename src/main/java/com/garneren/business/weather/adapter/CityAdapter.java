/*
 * Renders the city list as quick-adapter rows, each showing a city's short name. The row matching
 * the currently selected city gets the selected text colour and background; every other row gets
 * the normal pair.
 */
package com.garneren.business.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.weather.R;
import com.garneren.lib.weather.data.params.WeatherCityInfo;
import com.garneren.lib.weather.utils.WeatherDataManager;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<WeatherCityInfo, BaseViewHolder> {
    public CityAdapter( List<WeatherCityInfo> data) {
        super( R.layout.weather_item_city,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherCityInfo item) {
        bindCity(helper, item);
    }

    /**
     * A row counts as selected only when a current city exists, it is not the location-derived
     * city, and its show name equals this row's show name. Both colour and background are set on
     * every bind, so a reused row never keeps an old highlight.
     */
    protected void bindCity(BaseViewHolder helper,WeatherCityInfo city){
        WeatherCityInfo curCity = WeatherDataManager.getInstance().getCurrentSelectedCity();
        boolean isSelected = false;
        if(curCity != null && !curCity.isLocation()){ // 不是定位城市
            if(city.getShowName().equals(curCity.getShowName())){  //是当前城市
                isSelected = true ;
            }
        }
        int color = mContext.getResources().getColor(isSelected ? R.color.weather_city_text_selected : R.color.weather_city_text_normal);
        int bg = isSelected ? R.drawable.weather_city_item_bg_selected : R.drawable.weather_city_item_bg_normal;
        helper.setTextColor(R.id.city_name, color);
        helper.setBackgroundRes(R.id.city_name, bg);
        helper.setText(R.id.city_name, city.getSimpleShowName());
    }
}
