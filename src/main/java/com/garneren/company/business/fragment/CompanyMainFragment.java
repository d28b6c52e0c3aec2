package com.garneren.company.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.search.SearchManager;
import com.garneren.business.workspace.MainPageFragment;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.activity.CompanyMessageCenterDetailActivity;
import com.garneren.company.business.event.CompanyEven;
import com.garneren.company.business.event.CompanyEvenTag;
import com.garneren.company.business.net.CompanyBiz;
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
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.tangram.GridLayoutCell;
import com.garneren.lib.widget.tangram.GridLayoutView;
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

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 营商环境首页（更改首页头部部分，复用基类的布局，复写基类的方法）
 */
public class CompanyMainFragment extends MainPageFragment {

    /**
     * Holds the "items" array of the "favoriteServices" entry; stays null until onReceivedConfig
     * finds one.
     */
    private JSONArray shortCutEight;
    private ConfigItem configItem;
    /**
     * 首页的未读消息数
     */
    private int unReadMsgNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Null or empty hints keep the default from obtainSearchHint. A non-empty hint is also
        // stored in CommonEventHandler for other screens.
        SearchManager.instance().getSearchHint("business_home_page")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            if (!s.equals("")) {
                                CommonEventHandler.searchHint = s;
                                setSearchHint(s);
                            }
                        }
                    }
                });
        setWeatherGone();
        setToolbaRpercent();
        // Logged-out users get no count here; LOGIN_IN_EVENT fetches it later.
        if (CompanyLoginManager.getInstance().isLogin()) {
            getMessageNumber();
        }


    }

    @Override
    protected void setupMainView() {
        super.setupMainView();
    }

    @Override
    protected void addCell(TangramEngineBuilder engineBuilder){
        super.addCell(engineBuilder);
        // Type strings must match component types in the page config. They are registered after
        // super, on top of the base cells.
        engineBuilder.registerCell("component-mainTitleSingleTwoSplit", TitleSingleTwoSplitModel.class, TitleSingleTwoSplitView.class);
        engineBuilder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        engineBuilder.registerCell("component-twoTitle", TwoTitleCell.class, TwoTitleView.class);
        engineBuilder.registerCell("component-mienSubItem", MienSubItemCell.class, MienSubItemView.class);
        engineBuilder.registerCell("component-gridLayout", GridLayoutCell.class, GridLayoutView.class);
        engineBuilder.registerCell("component-bgimgText", BgImgTextCell.class, BgImgTextView.class);
        engineBuilder.registerCell("component-gridImgText", GridImgTextCell.class, GridImgTextView.class);
        engineBuilder.registerCell("component-gridText", GridTextCell.class, GridTextView.class);
    }

    @Override
    protected void onClickSearch(View v) {
        StatisticsManager.getInstance().onEvent("home_search");
        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "2");//入口
        ARouter.getInstance().build("/global_search/home/main")
                .with(bundle)
                .navigation();
    }

    @Override
    protected void onReceivedConfig(ConfigItem config) throws JSONException {
        super.onReceivedConfig(config);
        // A null config skips parsing. Malformed content, or an entry without "id", throws
        // JSONException to the caller. If several entries match, the last one wins.
        if (config != null) {
            JSONArray jsonArray = new JSONArray(config.configContent);
            for (int i = 0; i < jsonArray.length(); i++) {
                if ("favoriteServices".equals(jsonArray.getJSONObject(i).getString("id"))) {
                    shortCutEight = jsonArray.getJSONObject(i).getJSONArray("items");
                }
            }
        }
    }

    @Override
    public String obtainSearchHint() {
        return "搜索社保";
    }

    @Override
    public void onEvent(NotValidEvent event) {
        ToastUtils.toastMsg("该服务即将开通，敬请期待");
    }


    @Override
    protected void onClickNotification(View v) {
        // The message center opens only after login succeeds, and the badge is cleared as it
        // opens.
        CompanyLoginManager.getInstance().checkLogin(getContext(), new CompanyLoginManager.LoginSuccess() {
            @Override
            public void onLogin() {
                startActivity(new Intent(getContext(), CompanyMessageCenterDetailActivity.class));
                updateUnReadCount(0);
            }
        });
    }

    @Override
    protected void onClickWeather(View v) {
        Bundle bundle = new Bundle();
        // Expects getCurrentCity() to return a city; its fields are read without a null check.
        WeatherCity mWeatherCity = getCurrentCity();
        bundle.putString("cityName", mWeatherCity.getCityName());
        bundle.putString("districtName", mWeatherCity.getDistrictName());
        bundle.putString("showName", mWeatherCity.getShowName());
        bundle.putBoolean("isLocation", mWeatherCity.isLocation());
        bundle.putDouble("longitude", mWeatherCity.getLongitude());
        bundle.putDouble("latitude", mWeatherCity.getLatitude());
        BaseJumper.jumpBundleARouter("/weather/detail/main", bundle);
        StatisticsManager.getInstance().onEvent("home_weather");
    }

    @Override
    protected String getConfigId() {
        //接口唯一标识
        return "android.pasc.smt.homepage.company";
    }

    @Override
    protected void onCellClick(HashMap<String, String> cellJson2Map) {
        // Base handling runs first, then the shared handler with this page's engine.
        super.onCellClick(cellJson2Map);
        CommonEventHandler.cellClick(mContext, engine, cellJson2Map);
    }

    @Override
    protected void onBannerItemClick(BannerItemClickEvent bannerItemClickEvent) {
        BannerBean bannerBean = bannerItemClickEvent.getBannerBean();
        //跳转到h5
        String picSkipUrl = bannerBean.getPicSkipUrl();

        Map<String, String> params = new HashMap<>();
        // The banner's service id travels to the protocol handler under the key "id".
        params.put("id", bannerBean.getServiceId());

        HandlerProxy.getInstance().getProtocolHandler().handle(getActivity(), picSkipUrl, params);
        StatisticsManager.getInstance().onEvent("home_banner", bannerBean.getPicName());
    }

    @Override
    protected void onMarqueeNewsClick(MarqueeNewsClickEvent marqueeNewsClickEvent) {
        int clickPosition = marqueeNewsClickEvent.getClickPosition();
        List<InteractionNewsBean> dataSource = marqueeNewsClickEvent.getDataSource();
        // clickPosition must be a valid index into dataSource.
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
    protected int getWeatherStateIcon(MainPageWeatherInfo mainPageWeatherInfo) {
        // Returns no icon; the weather area is hidden in onViewCreated.
        return 0;
    }


    /**
     * 只获取本地配置对应名字的配置文件
     */
    @Override
    protected boolean isOnlyUseLocalConfig() {
        // Returning false means config is not limited to the local file.
        return false;
    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> mCardLoadHandlers) {
        super.initCardLoadHandlers(mCardLoadHandlers);
    }

    /**
     * Runs on the main thread. Null events, null tags and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyEven event) {
        if (event == null || event.getTag() == null) {
            return;
        }
        String tag = event.getTag();
        switch (tag) {
            case CompanyEvenTag.LOGIN_IN_EVENT:
                getMessageNumber();
                break;
            case CompanyEvenTag.LOGIN_OUT_EVENT:
                updateUnReadCount(0);
                break;
        }
    }

    /**
     * Result length always equals ja.length(). After a JSONException, the remaining slots stay
     * null.
     */
    private String[] parseArray(JSONArray ja) {
        String[] strs = new String[ja.length()];

        try {
            for (int i = 0; i < ja.length(); i++) {
                strs[i] = ja.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strs;
    }

    @Override
    public void updateUnReadCount(int unReadCount) {
        // Stored before super so the field matches what the badge shows.
        unReadMsgNum = unReadCount;
        super.updateUnReadCount(unReadCount);
    }

    @Override
    protected MainPageFragment.UnreadMessageMode getUnreadMessageMode() {
        // The unread count shows as a dot, not a number.
        return UnreadMessageMode.POINT;
    }

    public void getMessageNumber() {
        // Only the first bean's unreadMessageNum is used. A null or empty list leaves the badge
        // unchanged, and errors are swallowed with the badge kept as is.
        disposables.add(CompanyBiz.getMessageNumber().subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> messageBeans) throws Exception {
                if (messageBeans != null && messageBeans.size() > 0) {
                    updateUnReadCount(messageBeans.get(0).unreadMessageNum);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));

    }
}
