/*
 * Shows a centered dialog with an air-quality gauge and a three-column grid of pollutant readings.
 * The constructor inflates the layout, wires the close button and grid adapter, then sizes the
 * window. bindInfo turns a WeatherAqiInfo into gauge values and a staged item list, and show
 * copies that list into the adapter before displaying. Callers therefore bind first and show
 * afterwards, and bindInfo returning the dialog itself lets them do both in one chain.
 */
package com.garneren.business.weather.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garneren.business.weather.R;
import com.garneren.business.weather.worker.AqiItem;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.base.util.DeviceUtils;
import com.garneren.lib.weather.data.WeatherAqiInfo;
import com.garneren.lib.widget.seriesadapter.base.SeriesAdapter;
import com.garneren.lib.widget.seriesadapter.base.SeriesPresenter;

import java.util.ArrayList;

public class WeatherAqiDialog extends Dialog {

    RecyclerView recyclerView;

    ImageView closeButton;

    /**
     * Readings staged by bindInfo; they reach the adapter only when show runs.
     */
    ArrayList<AqiItem> items = new ArrayList<>();

    SeriesAdapter adapter;

    WeatherAqiCircleView aqiCircleView;

    public WeatherAqiDialog(@NonNull Context context) {
        super(context, R.style.common_loading_dialog);
        setContentView(R.layout.weather_aqi_layout);
        recyclerView = findViewById(R.id.weather_aqi_recyclerview);
        closeButton = findViewById(R.id.weather_aqi_close);
        // Closing only dismisses the dialog, so the same instance and its bound data can be shown
        // again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        aqiCircleView = findViewById(R.id.weather_aqi_circle);
        recyclerView.setHasFixedSize(true);
        // Three columns, so six readings fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The presenter's single worker renders each AqiItem; the adapter draws from its own
        // item-model list, which show fills.
        SeriesPresenter seriesPresenter = new SeriesPresenter.Builder()
                .addWorker(new AqiItem.Worker())
                .build();
        adapter = new SeriesAdapter(seriesPresenter);
        recyclerView.setAdapter(adapter);

        initWindow();
    }

    /**
     * Rebuilds the staged list from scratch, adding one item for each pollutant whose value is
     * non-empty, always in the order PM10, PM2.5, NO2, SO2, CO, O3; null or empty fields get no
     * cell.
     */
    public Dialog bindInfo(WeatherAqiInfo info) {
        items.clear();
        Resources res = getContext().getResources();
        if (!TextUtils.isEmpty(info.pm10)) {
            items.add(new AqiItem(info.pm10, res.getString(R.string.weather_pm10)));
        }
        if (!TextUtils.isEmpty(info.pm25)) {
            items.add(new AqiItem(info.pm25, res.getString(R.string.weather_pm25)));
        }
        if (!TextUtils.isEmpty(info.no2)) {
            items.add(new AqiItem(info.no2, res.getString(R.string.weather_no2)));
        }
        if (!TextUtils.isEmpty(info.so2)) {
            items.add(new AqiItem(info.so2, res.getString(R.string.weather_so2)));

        }
        if (!TextUtils.isEmpty(info.co)) {
            items.add(new AqiItem(info.co, res.getString(R.string.weather_co)));

        }
        if (!TextUtils.isEmpty(info.o3)) {
            items.add(new AqiItem(info.o3, res.getString(R.string.weather_o3)));
        }

        // Integer.valueOf throws NumberFormatException for null as well as for non-numeric text,
        // so an aqi of "85" shows 85 while null or "--" shows 0.
        try {
            aqiCircleView.setValue(Integer.valueOf(info.aqi));
        } catch (NumberFormatException e) {
            aqiCircleView.setValue(0);
        }
        aqiCircleView.setAqiType(info.aqiType);
        // Returns the dialog so a caller can write bindInfo(info).show().
        return this;
    }

    /**
     * Sizes the window to the screen width less 30dp and centers it, with a transparent background
     * so only the layout's own drawing is visible.
     */
    private void initWindow() {
        int width = DeviceUtils.getWindowWidth(getContext());

        Window window = getWindow();
        // Without a window nothing is sized or made transparent, and the dialog keeps its style's
        // defaults.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // If dp2px(30f) returns 90, a 1080px-wide window gives a 990px-wide dialog.
        lp.width = width - DensityUtils.dp2px(30f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Only a non-empty staged list replaces the adapter's models; when the latest bindInfo
        // found no readings, the models from an earlier bind stay in the grid.
        if (items != null && !items.isEmpty()) {
            adapter.getItemModels().clear();
            adapter.getItemModels().addAll(items);
            adapter.notifyDataSetChanged();
        }
        // The adapter is refreshed before super.show(), so the grid has its items when the dialog
        // first appears.
        super.show();
    }
}
