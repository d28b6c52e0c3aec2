package com.garneren.business.workspace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.workspace.api.BannerApi;
import com.garneren.business.workspace.api.BannerBean;
import com.garneren.business.workspace.api.BannerParam;
import com.garneren.business.workspace.api.impl.TScrollNewsDaoImpl;
import com.garneren.business.workspace.widget.BannerCell;
import com.garneren.business.workspace.widget.BannerView;
import com.garneren.business.workspace.widget.MarqueeCell;
import com.garneren.business.workspace.widget.MarqueeNewsView;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.weather.utils.WeatherDataManager;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.workspace.api.ScrollNewsDao;
import com.garneren.lib.workspace.bean.InteractionNewsBean;
import com.garneren.lib.workspace.bean.ScrollNewsResp;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.bean.MainPageWeatherInfo;
import com.garneren.lib.workspace.bean.WeatherCity;
import com.pingan.smt.R;

import com.tmall.wireless.tangram.structure.BaseCell;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home page: a title bar with the search box, the weather and the message bell over the
 * card list. The banner card (component-banner, loaded by "getBanner") shows the server's
 * banners; the marquee card (component-marquee, loaded by "getScrollNews") the scrolling news.
 * Banner and marquee taps arrive as events and go to the visible page only.
 */
public abstract class MainPageFragment extends BaseTangramFragment {

    public enum UnreadMessageMode {
        /** A badge with the count. */
        NUMBER,
        /** A dot without a count. */
        POINT
    }

    private TextView searchView;
    private View weatherView;
    private ImageView weatherIcon;
    private TextView weatherText;
    private TextView unreadView;
    protected WeatherCity currentCity;
    private final ScrollNewsDao scrollNewsDao = new TScrollNewsDaoImpl();

    protected abstract void onClickSearch(View v);

    protected abstract void onClickNotification(View v);

    protected abstract void onClickWeather(View v);

    protected abstract void onBannerItemClick(BannerItemClickEvent event);

    protected abstract void onMarqueeNewsClick(MarqueeNewsClickEvent event);

    protected abstract boolean isCutOut();

    protected abstract int getWeatherStateIcon(MainPageWeatherInfo mainPageWeatherInfo);

    /** The search box's first hint; null leaves the layout's. */
    public abstract String obtainSearchHint();

    @Override
    protected int getLayoutId() {
        return R.layout.workspace_fragment_main_page;
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        builder.registerCell("component-banner", BannerCell.class, BannerView.class);
        builder.registerCell("component-marquee", MarqueeCell.class, MarqueeNewsView.class);
    }

    /** The banner card ("load": "getBanner") gets its pictures from the server. */
    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
        cardLoadHandlers.put("getBanner", (engine, card, callback) -> disposables.add(Single.fromCallable(() -> {
            BaseResp<List<BannerBean>> resp = ApiGenerator.createApi(BannerApi.class)
                    .getBannerSync(new BannerParam("1", AppUtils.getVersionName())).execute().body();
            return resp == null || resp.data == null ? new ArrayList<BannerBean>() : resp.data;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(banners -> {
            for (BaseCell cell : card.getCells()) {
                if (cell instanceof BannerCell) {
                    ((BannerCell) cell).setBanners(banners);
                }
            }
            card.notifyDataChange();
            callback.finish();
        }, throwable -> callback.fail(true))));
        cardLoadHandlers.put("getScrollNews", (engine, card, callback) -> disposables.add(Single.fromCallable(() -> {
            ScrollNewsResp resp = scrollNewsDao.getScrollNews();
            return resp == null || resp.scrollNews == null ? new ArrayList<InteractionNewsBean>() : resp.scrollNews;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(news -> {
            for (BaseCell cell : card.getCells()) {
                if (cell instanceof MarqueeCell) {
                    ((MarqueeCell) cell).setNews(news);
                }
            }
            card.notifyDataChange();
            callback.finish();
        }, throwable -> callback.fail(true))));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        searchView = view.findViewById(R.id.workspace_search);
        weatherView = view.findViewById(R.id.workspace_weather);
        weatherIcon = view.findViewById(R.id.workspace_weather_icon);
        weatherText = view.findViewById(R.id.workspace_weather_text);
        unreadView = view.findViewById(R.id.workspace_unread);
        searchView.setOnClickListener(this::onClickSearch);
        weatherView.setOnClickListener(this::onClickWeather);
        view.findViewById(R.id.workspace_notification).setOnClickListener(this::onClickNotification);
        String hint = obtainSearchHint();
        if (hint != null) {
            setSearchHint(hint);
        }
        setupMainView();
        super.onViewCreated(view, savedInstanceState);
        loadWeather();
    }

    /**
     * Asks the server for the current city's weather and shows it; hides the slot when it fails.
     * Nothing in this app asks a location provider, so the city is the plain setting
     * weather_default_city rather than a located one.
     */
    protected void loadWeather() {
        WeatherCity city = new WeatherCity();
        city.cityName = getString(R.string.weather_default_city);
        city.showName = city.cityName;
        disposables.add(WeatherDataManager.getInstance().queryWeatherSummary(city.cityName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> {
                    MainPageWeatherInfo info = new MainPageWeatherInfo();
                    info.cond_txt = summary.cond_txt;
                    setWeather(city, info);
                }, throwable -> setWeatherGone()));
    }

    protected void setupMainView() {
        weatherView.setVisibility(currentCity == null ? View.GONE : View.VISIBLE);
    }

    public void setSearchHint(String hint) {
        searchView.setHint(hint);
    }

    protected void setWeatherGone() {
        weatherView.setVisibility(View.GONE);
    }

    /** Shows the header bar at its full colour. */
    protected void setToolbaRpercent() {
        ((View) searchView.getParent()).getBackground().mutate().setAlpha(255);
    }

    /** Shows the weather of the current city. */
    protected void setWeather(WeatherCity city, MainPageWeatherInfo info) {
        currentCity = city;
        weatherIcon.setImageResource(getWeatherStateIcon(info));
        weatherText.setText(info.cond_txt);
        weatherView.setVisibility(View.VISIBLE);
    }

    protected WeatherCity getCurrentCity() {
        return currentCity;
    }

    protected UnreadMessageMode getUnreadMessageMode() {
        return UnreadMessageMode.NUMBER;
    }

    public void updateUnReadCount(int num) {
        if (num <= 0) {
            unreadView.setVisibility(View.GONE);
            return;
        }
        unreadView.setText(getUnreadMessageMode() == UnreadMessageMode.NUMBER ? (num > 99 ? "99+" : String.valueOf(num)) : "");
        unreadView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(BannerItemClickEvent event) {
        if (!isHidden()) {
            onBannerItemClick(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarqueeEvent(MarqueeNewsClickEvent event) {
        if (!isHidden()) {
            onMarqueeNewsClick(event);
        }
    }
}
