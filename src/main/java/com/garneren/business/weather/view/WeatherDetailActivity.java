package com.garneren.business.weather.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.weather.R;
import com.garneren.business.weather.adapter.CityAdapter;
import com.garneren.business.weather.config.ConfigResponse;
import com.garneren.business.weather.worker.AlertWorker;
import com.garneren.business.weather.worker.AqiCardWorker;
import com.garneren.business.weather.worker.HeaderItem;
import com.garneren.business.weather.worker.HourlyItem;
import com.garneren.business.weather.worker.HourlyWorker;
import com.garneren.business.weather.worker.IndexItem;
import com.garneren.business.weather.worker.OtherIndexItem;
import com.garneren.business.weather.worker.TipWorker;
import com.garneren.business.weather.worker.TitleItem;
import com.garneren.lib.weather.data.WeatherDetailsInfo;
import com.garneren.lib.weather.data.WeatherForecastInfo;
import com.garneren.lib.weather.data.WeatherHourForecastInfo;
import com.garneren.lib.weather.data.WeatherIndexOfLife;
import com.garneren.lib.weather.data.WeatherLiveInfo;
import com.garneren.lib.weather.data.params.WeatherCityInfo;
import com.garneren.lib.weather.utils.WeatherDataManager;
import com.garneren.lib.widget.seriesadapter.base.ItemModel;
import com.pingan.config.ConfigRepository;
import com.pingan.config.callback.ConfigCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The weather detail of a city: the header, alerts, the AQI card and the forecast and index rows
 * that the config "pasc.smt.weather" switches on. The city comes in the extras that the home pages
 * pass (cityName, districtName, showName, isLocation, longitude, latitude); a tap on the city's
 * name offers other cities.
 */
@Route(path = "/weather/detail/main")
public class WeatherDetailActivity extends AppCompatActivity {

    private static final String CONFIG_ID = "pasc.smt.weather";

    private TextView cityView;
    private RecyclerView cityList;
    private WeatherRecyclerView weatherView;
    private View emptyView;
    private CityAdapter cityAdapter;
    private ConfigResponse config;
    private WeatherDetailsInfo detail;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity_detail);
        cityView = findViewById(R.id.weather_city);
        cityList = findViewById(R.id.weather_city_list);
        weatherView = findViewById(R.id.weather_recycler_view);
        emptyView = findViewById(R.id.weather_empty);

        List<WeatherCityInfo> cities = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.weather_cities)) {
            cities.add(new WeatherCityInfo(name, name, false));
        }
        cityAdapter = new CityAdapter(cities);
        cityList.setLayoutManager(new GridLayoutManager(this, 4));
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            cityList.setVisibility(View.GONE);
            show(cityAdapter.getItem(position));
        });
        cityView.setOnClickListener(v ->
                cityList.setVisibility(cityList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        config = ConfigRepository.getInstance().getLocalModel(CONFIG_ID, ConfigResponse.class);
        ConfigRepository.getInstance().getNetModel(CONFIG_ID, ConfigRepository.getInstance().getConfigVersion(CONFIG_ID),
                ConfigResponse.class, new ConfigCallback<ConfigResponse>() {
                    @Override
                    public void onNext(ConfigResponse model) {
                        config = model;
                        render();
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
        show(cityOf(getIntent().getExtras()));
    }

    private WeatherCityInfo cityOf(Bundle extras) {
        Bundle bundle = extras == null ? Bundle.EMPTY : extras;
        String cityName = bundle.getString("cityName");
        if (TextUtils.isEmpty(cityName)) {
            cityName = getString(R.string.weather_default_city);
        }
        WeatherCityInfo city = new WeatherCityInfo(cityName, bundle.getString("showName"), bundle.getBoolean("isLocation"));
        city.districtName = bundle.getString("districtName");
        city.longitude = bundle.getDouble("longitude");
        city.latitude = bundle.getDouble("latitude");
        return city;
    }

    private void show(WeatherCityInfo city) {
        WeatherDataManager.getInstance().setCurrentSelectedCity(city);
        cityAdapter.notifyDataSetChanged();
        cityView.setText(city.getShowName());
        disposables.clear();
        disposables.add(WeatherDataManager.getInstance().queryWeatherDetail(city.getCityName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    detail = info;
                    render();
                }, throwable -> {
                    detail = null;
                    render();
                }));
    }

    private void render() {
        emptyView.setVisibility(detail == null ? View.VISIBLE : View.GONE);
        weatherView.setItems(detail == null ? new ArrayList<>() : items(detail));
    }

    /** A row is shown when the config is missing, or when it enables the weather and that row. */
    private boolean shows(Predicate<ConfigResponse.WeatherConfig> row) {
        ConfigResponse.WeatherConfig weather = config == null ? null : config.weather;
        return weather == null || weather.enabled && row.test(weather);
    }

    private List<ItemModel> items(WeatherDetailsInfo info) {
        List<ItemModel> items = new ArrayList<>();
        HeaderItem header = new HeaderItem();
        header.liveInfo = info.live;
        header.aqiInfo = info.aqi;
        items.add(header);
        if (info.alarms != null) {
            for (WeatherDetailsInfo.Alarm alarm : info.alarms) {
                items.add(new AlertWorker.AlertItem(alarm));
            }
        }
        if (info.aqi != null && !TextUtils.isEmpty(info.aqi.aqi) && shows(weather -> true)) {
            items.add(new AqiCardWorker.AqiCardItem(info.aqi));
        }
        WeatherLiveInfo live = info.live;
        if (info.hourly != null && !info.hourly.isEmpty() && shows(weather -> weather.hourlyForecast)) {
            List<HourlyItem> cells = new ArrayList<>();
            if (live != null) {
                cells.add(new HourlyItem(getString(R.string.weather_now), live.weatherState, degrees(live.tmp)));
            }
            for (WeatherHourForecastInfo hour : info.hourly) {
                cells.add(new HourlyItem(hour.hour, hour.weatherState, degrees(hour.tmp)));
            }
            items.add(new TitleItem(getString(R.string.weather_title_hourly)));
            items.add(new HourlyWorker.HourlyRow(cells));
        }
        if (info.forecast != null && !info.forecast.isEmpty() && shows(weather -> weather.sevenDayForecast)) {
            List<HourlyItem> cells = new ArrayList<>();
            for (WeatherForecastInfo day : info.forecast) {
                cells.add(new HourlyItem(day.date, day.weatherState, degrees(day.tmp_min) + "/" + degrees(day.tmp_max)));
            }
            items.add(new TitleItem(getString(R.string.weather_title_forecast)));
            items.add(new HourlyWorker.HourlyRow(cells));
        }
        if (info.lifestyle != null && !info.lifestyle.isEmpty() && shows(weather -> weather.livingIndex)) {
            List<IndexItem> tips = new ArrayList<>();
            for (WeatherIndexOfLife index : info.lifestyle) {
                tips.add(new IndexItem(index.type, index.brf, R.drawable.weather_ic_index));
            }
            items.add(new TitleItem(getString(R.string.weather_title_life)));
            items.add(new TipWorker.TipItem(tips));
        }
        if (live != null && shows(weather -> weather.otherIndex)) {
            List<OtherIndexItem> tips = new ArrayList<>();
            addTip(tips, live.feel, "°", R.string.weather_feel);
            addTip(tips, live.hum, "%", R.string.weather_hum);
            addTip(tips, live.wind_dir, "", R.string.weather_wind);
            addTip(tips, live.wind_sc, "级", R.string.weather_wind_sc);
            addTip(tips, live.vis, "km", R.string.weather_vis);
            addTip(tips, live.pres, "hPa", R.string.weather_pres);
            items.add(new TitleItem(getString(R.string.weather_title_other)));
            items.add(new TipWorker.TipItem(tips));
        }
        return items;
    }

    private void addTip(List<OtherIndexItem> tips, String value, String unit, int label) {
        if (!TextUtils.isEmpty(value)) {
            tips.add(new OtherIndexItem(value + unit, getString(label)));
        }
    }

    private static String degrees(String tmp) {
        return TextUtils.isEmpty(tmp) ? "" : tmp + "°";
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
