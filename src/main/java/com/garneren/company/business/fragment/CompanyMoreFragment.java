/*
 * Builds the company home page on MainPageFragment. It registers extra Tangram cell types, keeps
 * the item list of the "favoriteServices" entry from the received JSON config, and routes header
 * actions, banner and marquee clicks, and generic cell clicks to router paths, hybrid web pages or
 * the protocol handler. Opening notifications requires the app user to be logged in first. The
 * unread message count is kept in a field and shown as a number.
 */
package com.garneren.company.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;

import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.workspace.MainPageFragment;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.company.business.uitl.CommonEventHandler;
import com.garneren.company.business.view.BgImgTextCell;
import com.pingan.smt.view.BgImgTextView;
import com.garneren.company.business.view.GridImgTextCell;
import com.garneren.company.business.view.GridImgTextView;
import com.garneren.company.business.view.GridTextCell;
import com.garneren.company.business.view.GridTextView;
import com.garneren.company.business.view.ImgTextExtraCell;
import com.garneren.company.business.view.MienSubItemCell;
import com.garneren.company.business.view.MienSubItemView;
import com.pingan.smt.view.TitleSingleTwoSplitModel;
import com.pingan.smt.view.TitleSingleTwoSplitView;
import com.garneren.company.business.view.TwoTitleCell;
import com.garneren.company.business.view.TwoTitleView;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.tangram.ImgTextView;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.workspace.bean.BannerBean;
import com.garneren.lib.workspace.bean.ConfigItem;
import com.garneren.lib.workspace.bean.InteractionNewsBean;
import com.garneren.lib.workspace.bean.MainPageWeatherInfo;
import com.garneren.lib.workspace.bean.WeatherCity;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.HandlerProxy;
import com.garneren.lib.workspace.handler.event.NotValidEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class CompanyMoreFragment extends MainPageFragment {
    private ConfigItem configItem;
    /**
     * Holds the "items" array of the last config entry whose id is "favoriteServices"; it stays
     * null until a config with that entry arrives.
     */
    private JSONArray shortCutEight;
    /**
     * Mirrors the last count given to updateUnReadCount.
     */
    private int unReadMsgNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        super.addCell(builder);
        builder.registerCell("component-mainTitleSingleTwoSplit", TitleSingleTwoSplitModel.class, TitleSingleTwoSplitView.class);
        builder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        builder.registerCell("component-twoTitle", TwoTitleCell.class, TwoTitleView.class);
        builder.registerCell("component-mienSubItem", MienSubItemCell.class, MienSubItemView.class);
        builder.registerCell("component-bgimgText", BgImgTextCell.class, BgImgTextView.class);
        builder.registerCell("component-gridImgText", GridImgTextCell.class, GridImgTextView.class);
        builder.registerCell("component-gridText", GridTextCell.class, GridTextView.class);

    }

    @Override
    protected void onClickSearch(View view) {
        // Only records a statistics event; this override opens no search screen.
        StatisticsManager.getInstance().onEvent("home_search");
    }

    @Override
    protected void onReceivedConfig(ConfigItem configItem) throws JSONException {
        super.onReceivedConfig(configItem);
        if (configItem != null) {
            JSONArray data = new JSONArray(configItem.configContent);
            for (int i = 0; i < data.length(); i++) {
                if ("favoriteServices".equals(data.getJSONObject(i).getString("id"))) {
                    shortCutEight = data.getJSONObject(i).getJSONArray("items");
                }
            }

        }
    }

    @Override
    public String obtainSearchHint() {
        return null;
    }


    @Override
    public void onEvent(NotValidEvent event) {
        ToastUtils.toastMsg("该服务即将开通，敬请期待");
    }

    @Override
    protected void onClickNotification(View view) {
        // Both branches make the same jump to the message center with needLogin set to true. When
        // logged out, the jump happens only after login succeeds; failure and cancel do nothing.
        if (PascUserManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("needLogin", true);
            BaseJumper.jumpBundleARouter("/message/center/main", bundle);
            StatisticsManager.getInstance().onEvent("main_message", "", "app", new ArrayMap<String, String>());
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needLogin", true);
                    BaseJumper.jumpBundleARouter("/message/center/main", bundle);
                    StatisticsManager.getInstance().onEvent("main_message", "", "app", new ArrayMap<String, String>());
                }

                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginCancled() {

                }
            });
        }
    }


    @Override
    protected void onClickWeather(View view) {
        Bundle bundle = new Bundle();

        WeatherCity weatherCity = getCurrentCity();

        bundle.putString("cityName", weatherCity.getCityName());
        bundle.putString("districtName", weatherCity.getDistrictName());
        bundle.putString("showName", weatherCity.getShowName());
        bundle.putBoolean("isLocation", weatherCity.isLocation());
        bundle.putDouble("longitude", weatherCity.getLongitude());
        bundle.putDouble("latitude", weatherCity.getLatitude());
        BaseJumper.jumpBundleARouter("/weather/detail/main", bundle);
        StatisticsManager.getInstance().onEvent("home_weather");
    }


    @Override
    protected String getConfigId() {
        return "android.pasc.smt.homepage.company";
    }

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        super.onCellClick(params);
        CommonEventHandler.cellClick(mContext, engine,  params);
    }

    @Override
    protected void onBannerItemClick(BannerItemClickEvent event) {
        BannerBean bannerBean = event.getBannerBean();
        String picSkipUrl = bannerBean.getPicSkipUrl();
        Map<String, String> params = new HashMap<>();
        params.put("id", bannerBean.getServiceId());
        HandlerProxy.getInstance().getProtocolHandler().handle(getActivity(), picSkipUrl, params);
        StatisticsManager.getInstance().onEvent("home_banner", bannerBean.getPicName());
    }

    @Override
    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
        int clickPosition = event.getClickPosition();
        List<InteractionNewsBean> dataSource = event.getDataSource();
        InteractionNewsBean interactionNewsBean = dataSource.get(clickPosition);
        WebStrategy webStrategy = new WebStrategy();
        webStrategy.title = interactionNewsBean.title;
        webStrategy.url = interactionNewsBean.getOrigin();
        PascHybrid.getInstance().start(mContext, webStrategy);
    }

    @Override
    protected boolean isCutOut() {
        return false;
    }

    @Override
    protected int getWeatherStateIcon(MainPageWeatherInfo weatherInfo) {
        return 0;
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
        super.initCardLoadHandlers(cardLoadHandlers);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        PascLog.e("event", "saved success");
        baseEvent.getTag();
    }

    /**
     * The returned array always has the input's length. If getString throws at some index, that
     * slot and all later ones stay null, and the partly filled array is returned.
     */
    private String[] parseArray(JSONArray jsonArray) {
        String[] strs = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                strs[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strs;
    }

    @Override
    public void updateUnReadCount(int unReadCount) {
        // The count is stored before the base class gets it, so unReadMsgNum always matches the
        // last value passed in.
        unReadMsgNum = unReadCount;
        super.updateUnReadCount(unReadCount);
    }


    @Override
    protected UnreadMessageMode getUnreadMessageMode() {
        return UnreadMessageMode.NUMBER;
    }
}
