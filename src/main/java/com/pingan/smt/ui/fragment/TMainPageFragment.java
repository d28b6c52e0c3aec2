/*
 * Home page fragment built on a Tangram card engine. It adds extra cell types and sends header
 * clicks (search, message bell, weather, banner, marquee news) to other screens through ARouter or
 * BaseJumper, logging statistics events along the way. It also fills two cards whose data loads
 * asynchronously. The "getServices" and "getRecommendService" load handlers fill the
 * favourite-services card and the recommendation card. Both rebuild their cells by copying one
 * item's JSON as a template and overwriting per-item fields. EventBus events about login state or
 * saved services re-run updateServices on the main thread, and message-count events refresh the
 * unread number.
 */
package com.pingan.smt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.search.SearchManager;
import com.garneren.business.search.home.model.local.ServiceBean;
import com.garneren.business.search.home.model.local.ServiceResponse;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.workspace.AsyncAction;
import com.garneren.business.workspace.AsyncCallback;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.business.push.router.RouterTable;
import com.garneren.business.push.service.MessageNumService;
import com.garneren.business.workspace.MainPageFragment;
import com.garneren.business.workspace.api.ServiceBiz;
import com.garneren.business.workspace.bean.BizModel;
import com.garneren.business.workspace.util.AsyncUtils;
import com.garneren.business.workspace.widget.event.BannerItemClickEvent;
import com.garneren.business.workspace.widget.event.MarqueeNewsClickEvent;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.CollectionUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.weather.utils.WeatherDataManager;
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
import com.pingan.smt.util.DisplayCutoutUtil;
import com.pingan.smt.view.BgImgTextCell;
import com.pingan.smt.view.BgImgTextView;
import com.pingan.smt.view.GridImgTextCell;
import com.pingan.smt.view.GridImgTextView;
import com.pingan.smt.view.ImgTextExtraCell;
import com.pingan.smt.view.MienSubItemCell;
import com.pingan.smt.view.MienSubItemView;
import com.pingan.smt.view.TitleSingleTwoSplitModel;
import com.pingan.smt.view.TitleSingleTwoSplitView;
import com.pingan.smt.view.TwoTitleCell;
import com.pingan.smt.view.TwoTitleView;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMainPageFragment extends MainPageFragment {

    /**
     * Last count passed to updateUnReadCount. It stays 0 until showUnreadCount finds the push
     * number service.
     */
    private int unReadMsgNum = 0;
    /**
     * Most recent non-empty service list that getServices turned into cells. It is assigned inside
     * toBizModel, which runs in the AsyncUtils action rather than in the UI callback.
     */
    private List<MoreServiceItem> moreServiceItems;
    private ConfigItem configItem;
    /**
     * Items array of the config entry whose id is "favoriteServices", captured each time
     * onReceivedConfig runs.
     */
    private JSONArray shortCutEight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The count is read once the view exists, so updateUnReadCount has a header to update.
        // Later changes arrive through the EventBus handler.
        showUnreadCount();
        // An empty hint leaves the current hint in place. A non-empty hint is shown and also
        // stored in the static CommonEventHandler.searchHint, so code outside this fragment can
        // read it.
        SearchManager.instance().getSearchHint("personal_home_page").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (TextUtils.isEmpty(s) || s.equals("")) {
                    return;
                }
                CommonEventHandler.searchHint = s;
                setSearchHint(s);
            }
        });
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        // Base registrations run first. Each line below maps a component type string from the page
        // config to a cell model class and a view class. A component whose type is not registered
        // here or in the base class has no class to render with.
        super.addCell(builder);
        builder.registerCell("component-mainTitleSingleTwoSplit", TitleSingleTwoSplitModel.class, TitleSingleTwoSplitView.class);
        builder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        builder.registerCell("component-twoTitle", TwoTitleCell.class, TwoTitleView.class);
        builder.registerCell("component-mienSubItem", MienSubItemCell.class, MienSubItemView.class);
        builder.registerCell("component-bgimgText", BgImgTextCell.class, BgImgTextView.class);
        builder.registerCell("component-gridImgText", GridImgTextCell.class, GridImgTextView.class);
    }

    @Override
    protected void onClickSearch(View v) {
        // Voice input is turned on before the search page opens. The bundle marks this entry point
        // with entranceLocation "1".
        SearchManager.instance().setShowVoice(true);
        StatisticsManager.getInstance().onEvent("home_search");
        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "1");
        ARouter.getInstance().build("/global_search/home/main").with(bundle).navigation();
    }

    @Override
    protected void onReceivedConfig(ConfigItem configItem) throws JSONException {
        super.onReceivedConfig(configItem);
        if (configItem != null) {
            // configContent must be a JSON array of objects, each with a string "id". An entry
            // without "id" makes getString throw, and the JSONException leaves this method. If
            // several entries match, the last one wins; if none match, shortCutEight keeps its
            // earlier value.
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
        // No hint is supplied here. The visible hint comes from the SearchManager subscription in
        // onViewCreated through setSearchHint.
        return null;
    }

    @Override
    public void onEvent(NotValidEvent event) {
        // Any NotValidEvent shows the same fixed "coming soon" toast.
        ToastUtils.toastMsg("该服务即将开通，敬请期待");
    }

    @Override
    protected void onClickNotification(View v) {
        // A logged-in user goes straight to the message center. Otherwise the login flow starts,
        // and the same navigation and statistics event run only in onLoginSuccess. A failed or
        // cancelled login does nothing.
        if (PascUserManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("needLogin", true);
            BaseJumper.jumpBundleARouter("/message/center/main", bundle);
            StatisticsManager.getInstance().onEvent("main_message", "", "app", new ArrayMap<>());
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needLogin", true);
                    BaseJumper.jumpBundleARouter("/message/center/main", bundle);
                    StatisticsManager.getInstance().onEvent("main_message", "", "app", new ArrayMap<>());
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
    protected void onClickWeather(View v) {
        Bundle bundle = new Bundle();
        // The current city's fields are copied unchanged into the weather detail bundle. This
        // relies on getCurrentCity returning a city, because each getter is called on it directly.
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
        // Config id for this page. Because isOnlyUseLocalConfig returns true, the base class is
        // asked to use only the local copy.
        return "android.pasc.smt.homepage.base";
    }

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        super.onCellClick(params);
        // The base handling runs first, then CommonEventHandler receives the click parameters
        // together with the context and the engine.
        CommonEventHandler.cellClick(mContext, engine, params);
    }

    @Override
    protected void onBannerItemClick(BannerItemClickEvent event) {
        BannerBean result = event.getBannerBean();
        // The banner's skip URL goes to the shared protocol handler, with the banner's service id
        // in the extras under "id". The picture name is the statistics label.
        String picSkipUrl = result.getPicSkipUrl();
        Map<String, String> extra = new HashMap<>();
        extra.put("id", result.getServiceId());
        HandlerProxy.getInstance().getProtocolHandler().handle(getActivity(), picSkipUrl, extra);
        StatisticsManager.getInstance().onEvent("home_banner", result.getPicName());
    }

    @Override
    protected void onMarqueeNewsClick(MarqueeNewsClickEvent event) {
        // The click position indexes the event's own data source, so it must lie inside that list
        // or get throws.
        int position = event.getClickPosition();
        List<InteractionNewsBean> newsBeanList = event.getDataSource();
        InteractionNewsBean newsBean = newsBeanList.get(position);

        WebStrategy strategy = new WebStrategy();
        strategy.title = newsBean.title;
        // The news item opens in the hybrid web container, using its title and its origin URL.
        strategy.url = newsBean.getOrigin();
        PascHybrid.getInstance().start(mContext, strategy);
    }

    /**
     * 是否支持全面屏
     */
    @Override
    protected boolean isCutOut() {
        return DisplayCutoutUtil.supportCutout(getActivity());
    }

    /**
     * 获取天气状态的icon
     */
    @Override
    protected int getWeatherStateIcon(MainPageWeatherInfo mainPageWeatherInfo) {
        // The icon is looked up from the weather condition text cond_txt.
        return WeatherDataManager.getInstance().getWeatherStateIcon(getActivity(), mainPageWeatherInfo.cond_txt);
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return true;
    }

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
        // Handlers are keyed by load name. A card that names "getServices" or
        // "getRecommendService" is filled by the matching private method below, with the card and
        // the loader's callback passed through.
        super.initCardLoadHandlers(cardLoadHandlers);
        cardLoadHandlers.put("getServices", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                getServices(card, callback);
            }
        });
        cardLoadHandlers.put("getRecommendService", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                getRecommendService(card, callback);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Every BaseEvent delivered here is logged, whatever its tag. Events with a null tag stop
        // after the log.
        PascLog.e("event", "saved success");
        String tag = event.getTag();
        if (tag != null) {
            // Saving services, being kicked off, an invalid token, a login status change, a
            // successful login and exiting all reload the favourite services. This is because the
            // service list can differ between users and after edits.
            if (tag.equals("event_save_service_success") ||
                    tag.equals("user_kickoff_tag") ||
                    tag.equals("user_invalid_token") ||
                    tag.equals("user_login_status") ||
                    tag.equals("user_login_succeed") ||
                    tag.equals("user_from_exit")) {
                updateServices();
            } else if (MessageBiz.EVENT_TOTAL_MSG_NUM.equals(tag)) {
                showUnreadCount();
            }
        }
    }

    /** The bell shows the unread count that the push module's number service holds. */
    private void showUnreadCount() {
        // The number service is found by its router path. If no provider is registered, the
        // current count is left unchanged.
        MessageNumService service = (MessageNumService) BaseJumper.getService(RouterTable.Message.PATH_PUSH_READ_NUM);
        if (service != null) {
            updateUnReadCount(service.getUnreadNum());
        }
    }

    /**
     * Turns a JSONArray of key names into a String[] for the JSONObject copy constructor, which
     * copies only the listed keys. If a JSONException occurs, the stack trace is printed and the
     * remaining slots stay null.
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
    public void updateUnReadCount(int num) {
        // The count is kept locally before the base class updates the header.
        unReadMsgNum = num;
        super.updateUnReadCount(num);
    }

    @Override
    protected UnreadMessageMode getUnreadMessageMode() {
        // Tells the base class to show unread messages in its NUMBER mode.
        return UnreadMessageMode.NUMBER;
    }

    private void getServices(Card card, AsyncLoader.LoadedCallback callback) {
        // The action runs through AsyncUtils and is bound to DESTROY_VIEW, so a result that
        // arrives after the view is gone is dropped. The disposable is also kept in disposables.
        Disposable disposable = AsyncUtils.asyncCall(bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                new AsyncAction<BizModel<List<BaseCell>>>() {

                    private BizModel<List<BaseCell>> toBizModel(List<MoreServiceItem> moreServiceItems) throws JSONException {
                        // An empty or null list gives a model without data, so the card keeps
                        // its configured items.
                        if (CollectionUtils.isEmpty(moreServiceItems)) {
                            return new BizModel<>();
                        }
                        TMainPageFragment.this.moreServiceItems = moreServiceItems;
                        BizModel<List<BaseCell>> model = new BizModel<>();
                        // The card's first configured item is the template, and each generated
                        // item copies all its top-level keys before fields are overwritten.
                        // Example with 9 services: indexes 0 to 3 get padding [0,0,0,0], indexes 4
                        // to 8 get [8,0,0,0], and index 7's onClick becomes the all-services event
                        // instead of its router. If the config has no items, the model keeps no
                        // data, so the card keeps its cells.
                        JSONArray jsonArray = card.extras.getJSONArray("items");
                        JSONArray ja = new JSONArray();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < moreServiceItems.size(); i++) {
                                MoreServiceItem moreServiceItem = moreServiceItems.get(i);
                                // The names() key list tells the copy constructor to take every
                                // key of the template.
                                JSONObject jo = new JSONObject(jsonArray.getJSONObject(0), parseArray(jsonArray.getJSONObject(0).names()));
                                jo.put("iconUrl", moreServiceItem.icon);
                                jo.put("title", moreServiceItem.title);
                                if (7 == i) {
                                    jo.put("onClick", "event://SimpleClick?eventId=allservice");
                                    jo.put("onClickParams", "");
                                } else {
                                    jo.put("onClick", moreServiceItem.router);
                                }
                                jo.put("identifier", moreServiceItem.identifier);
                                jo.put("iconWidth", 30);
                                jo.put("iconHeight", 30);
                                if (i <= 3) {
                                    jo.put("style", "{\n" +
                                            "                            \"padding\" : \"[0,0,0,0]\"\n" +
                                            "                }");
                                } else {
                                    jo.put("style", "{\n" +
                                            "                            \"padding\" : \"[8,0,0,0]\"\n" +
                                            "                }");
                                }
                                jo.put("onClickEventId", "main_popular_service");
                                jo.put("onClickEventParams", new JSONObject().put("eventLabel", moreServiceItem.title).toString());
                                // Each entry is written at the same index as its service, so the
                                // order of the cells follows the order of the service list.
                                ja.put(i, jo);
                            }
                            model.setSuccess(true);
                            // parseComponent turns the JSON items into cells through the types
                            // registered in addCell.
                            model.setData(getEngine().parseComponent(ja));
                        }
                        return model;
                    }

                    @Override
                    protected void onAction(FlowableEmitter<BizModel<List<BaseCell>>> emitter) throws Exception {
                        BizModel<List<BaseCell>> pre;
                        try {
                            // The latest list is fetched with a blocking call inside the async
                            // action. Any exception, from the request or from building the model,
                            // falls back to the locally cached list.
                            pre = toBizModel(MoreServiceManager.instance().getLatestServiceList().blockingGet());
                        } catch (Exception e) {
                            pre = toBizModel(MoreServiceManager.instance().getLocalServiceListData().datas);
                        }
                        // Success is forced here, so the callback always calls callback.finish,
                        // even for an empty model. Cells are replaced only when the model has
                        // data.
                        pre.setSuccess(true);
                        emitter.onNext(pre);
                    }
                }, new AsyncCallback<BizModel<List<BaseCell>>>() {
                    @Override
                    protected void onCallback(BizModel<List<BaseCell>> pre) throws Exception {
                        if (pre.isSuccess()) {
                            // The loader is told the load has finished before the cells are
                            // swapped. Without data, the card just keeps its configured cells.
                            callback.finish();
                            if (!CollectionUtils.isEmpty(pre.getData())) {
                                card.removeAllCells();
                                card.addCells(pre.getData());
                                card.notifyDataChange();
                            }
                        }
                    }
                });

        disposables.add(disposable);
    }

    private void updateServices() {
        // Uses the same source as getServices, but the result is delivered on the main thread
        // because updateItems changes the card directly. On an error, the cached list is used if
        // it exists; otherwise an empty list is passed, which restores the configured items.
        MoreServiceManager.instance().getLatestServiceList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreServiceItems -> {
                    updateItems(moreServiceItems);
                }, throwable -> {
                    CacheCustomerServiceBean cacheCustomerServiceBean = MoreServiceManager.instance().getLocalServiceListData();
                    if (cacheCustomerServiceBean != null && cacheCustomerServiceBean.datas != null) {
                        updateItems(cacheCustomerServiceBean.datas);
                    } else {
                        updateItems(new ArrayList<>());
                    }
                });
    }

    private void updateItems(List<MoreServiceItem> moreServiceItems) {
        Card card = getEngine().findCardById("favoriteServices");
        // A null or empty list rebuilds the favoriteServices card from the "items" in its config
        // extras. If those items cannot be read, the card is left with no cells.
        if (moreServiceItems == null || moreServiceItems.size() < 1) {
            JSONObject jsonObject = getEngine().getCardById("favoriteServices").extras;
            card.removeAllCells();
            try {
                card.addCells(getEngine().parseComponent(jsonObject.getJSONArray("items")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            card.notifyDataChange();
            return;
        }
        try {
            // The first current cell's extras serve as the template, so the card must already hold
            // at least one cell. The template fields are overwritten for each service using the
            // same index-7 all-services and first-four padding rules as getServices.
            List<BaseCell> baseCells = card.getCells();
            BaseCell baseCell = baseCells.get(0);
            JSONArray ja_fuwu = new JSONArray();
            for (int i = 0; i < moreServiceItems.size(); i++) {
                MoreServiceItem moreServiceItem = moreServiceItems.get(i);
                JSONObject jsonObject = new JSONObject(baseCell.extras, parseArray(baseCell.extras.names()));
                jsonObject.put("iconUrl", moreServiceItem.icon);
                jsonObject.put("title", moreServiceItem.title);
                if (7 == i) {
                    jsonObject.put("onClick", "event://SimpleClick?eventId=allservice");
                    jsonObject.put("onClickParams", "");
                } else {
                    jsonObject.put("onClick", moreServiceItem.router);
                }
                jsonObject.put("identifier", moreServiceItem.identifier);
                jsonObject.put("iconWidth", 30);
                jsonObject.put("iconHeight", 30);
                if (i <= 3) {
                    jsonObject.put("style", "{\n" +
                            "                            \"padding\" : \"[0,0,0,0]\"\n" +
                            "                }");
                } else {
                    jsonObject.put("style", "{\n" +
                            "                            \"padding\" : \"[8,0,0,0]\"\n" +
                            "                }");
                }
                jsonObject.put("onClickEventId", "main_popular_service");
                jsonObject.put("onClickEventParams", new JSONObject().put("eventLabel", moreServiceItem.title).toString());
                ja_fuwu.put(i, jsonObject);
            }
            // All old cells are replaced in one step, and notifyDataChange redraws the card.
            card.removeAllCells();
            card.addCells(getEngine().parseComponent(ja_fuwu));
            card.notifyDataChange();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*获取猜你所想数据进行刷新*/
    public void getRecommendService(Card card, AsyncLoader.LoadedCallback callback) {
        disposables.add(ServiceBiz.getRecommendService().subscribe(new Consumer<ServiceResponse>() {
            @Override
            public void accept(ServiceResponse result) throws Exception {
                if (result.serviceList != null && result.serviceList.size() > 0) {
                    updateCell(result.serviceList, card);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    private void updateCell(List<ServiceBean> serviceBeanList, Card card) {
        // A null card is ignored. Otherwise the first existing cell is the template, so the card
        // needs at least one cell.
        if (card != null) {
            try {
                List<BaseCell> baseCells = card.getCells();
                BaseCell baseCell = baseCells.get(0);
                JSONArray ja_fuwu = new JSONArray();
                for (int i = 0; i < serviceBeanList.size(); i++) {
                    ServiceBean personRecommendInfo = serviceBeanList.get(i);
                    JSONObject jsonObject = new JSONObject(baseCell.extras, parseArray(baseCell.extras.names()));
                    // Each service fills icon, name as the title, nativePage as the click target,
                    // and label as the statistics label under "main_personal". Unlike the
                    // favourites card, no padding or all-services entry depends on the index.
                    jsonObject.put("iconUrl", personRecommendInfo.icon);
                    jsonObject.put("title", personRecommendInfo.name);
                    jsonObject.put("onClick", personRecommendInfo.nativePage);
                    jsonObject.put("onClickEventId", "main_personal");
                    jsonObject.put("onClickEventParams", new JSONObject().put("eventLabel", personRecommendInfo.label).toString());
                    ja_fuwu.put(i, jsonObject);
                }
                card.removeAllCells();
                card.addCells(getEngine().parseComponent(ja_fuwu));
                card.notifyDataChange();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
