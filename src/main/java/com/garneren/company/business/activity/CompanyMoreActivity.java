/*
 * Shows a catalogue of services as a vertical list of sections, with a tab bar kept in step with
 * the list, plus a search entry and a back button. onInit reads optional intent extras and renders
 * the locally stored MoreService config straight away. It then requests the network copy for the
 * same config key, and MoreCallBack renders that copy again when it arrives. initData rebuilds
 * three linked maps from a config, keeping only showable items and non-empty sections. refreshView
 * turns those maps into tabs and creates the list adapter on first use. Selecting a tab scrolls
 * the list to that section, and scrolling the list moves the tab indicator, so section positions
 * and tab positions must match.
 */
package com.garneren.company.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.CustomeServiceListAdpter;
import com.garneren.business.moreservice.all.DragAdapter;
import com.garneren.business.moreservice.all.DynamicServiceAdapter;
import com.garneren.business.moreservice.all.GridSpacingItemDecoration;
import com.garneren.business.moreservice.all.data.MoreService;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.utils.ScreenUtil;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.business.search.SearchManager;
import com.garneren.business.service.R;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;
import com.pingan.config.ConfigRepository;
import com.pingan.config.callback.ConfigCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ARouter path lets other modules open this screen by route as well as through actionStart.
 */
@Route(path = "/shunyiCompany/more")
public class CompanyMoreActivity extends BaseActivity implements
        DynamicServiceAdapter.OnDynamicItemClickListener, DragAdapter.OnEditItemClickListener, View.OnClickListener {


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CompanyMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * onInit reads these extras. MORE_TYPE picks the section that starts selected, and SEARCH_HINT
     * and SERVICE_DATA are stored in fields.
     */
    public static void actionStart(Context context, String type, String searchHint, ArrayList<MoreServiceItem> dataSource) {
        Intent intent = new Intent(context, CompanyMoreActivity.class);
        intent.putExtra("MORE_TYPE", type);
        intent.putExtra("SEARCH_HINT", searchHint);
        intent.putParcelableArrayListExtra("SERVICE_DATA", dataSource);
        context.startActivity(intent);
    }

    TabLayout mTabLayout;
    RecyclerView mRecyclerView;
    DynamicServiceAdapter mAdapter;
    LinearLayoutManager mManager;

    TextView tvSearch;

    private Context mContext;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps section type to its visible items. As a LinkedHashMap it keeps config order, which
     * becomes both the tab order and the list section order.
     */
    private Map<String, List<MoreServiceItem>> mTypeMap = new LinkedHashMap();
    /**
     * Maps section type to header title. Its key set is the ordered type list that refreshView
     * turns into tabs.
     */
    private Map<String, String> mTypeTitleMap = new LinkedHashMap();
    /**
     * Keyed by header title rather than type, because tab selection only knows the tab text. Two
     * sections with the same title would share one entry.
     */
    private Map<String, String> mTitleEventIdMap = new LinkedHashMap<>();

    /**
     * Selected section type. It starts from the intent and is replaced in refreshView by the first
     * type when it is missing or not among the visible sections.
     */
    private String mType;
    private String searchHint;
    /**
     * The local config version, sent with the network request for the same key.
     */
    private String mConfigVersion;
    private View customLayout;
    private boolean isEditState = false;

    private static  final  String LOG_TAG = "CompanyMoreActivity";

    private ArrayList<MoreServiceItem> moreServiceItems;
    private List<MoreServiceItem> originMoreServiceItems;

    RecyclerView customServiceEditRecycleView;
    LinearLayout customServiceEditll;
    RecyclerView customServiceRecycleView;
    TextView editCustomerServiceTips;
    TextView editCustomerServiceTv;
    private CustomeServiceListAdpter customeServiceListAdpter;

    ImageView iv_back;
    TextView cancel_edit_tv;
    TextView title_edit_tv;
    TextView save_edit_tv;
    CoordinatorLayout coordinator_layout;
    AppBarLayout appbar_layout;
    LinearLayout behavior_bottom_layout_ll;

    @Override
    protected int layoutResId() {
        return R.layout.more_service_activity_dynamic_service;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, true);
        mContext = this;
        // Views must be bound before the render calls below, since refreshView and initAdapter use
        // them.
        findView();
        mType = getIntent().getStringExtra("MORE_TYPE");
        searchHint = getIntent().getStringExtra("SEARCH_HINT");
        moreServiceItems = getIntent().getParcelableArrayListExtra("SERVICE_DATA");
        // Renders the stored copy first so the page is not blank while the network request runs. A
        // null local model is ignored by initData.
        parseMoreData(getMoreData());
        mConfigVersion = ConfigRepository.getInstance().getConfigVersion("pasc.smt.moreServices.local.company");
        // The result comes back through MoreCallBack. Errors are ignored there, so the local
        // rendering stays on screen.
        ConfigRepository.getInstance().getNetModel("pasc.smt.moreServices.local.company", mConfigVersion,
                MoreService.class, new MoreCallBack());
        getSearchTextHint();

        initCustomerService();
    }


    /**
     * Each non-null result runs parseMoreData again, which clears and refills the maps, so a later
     * network copy replaces the local one.
     */
    private class MoreCallBack extends ConfigCallback<com.garneren.business.moreservice.all.data.MoreService> {
        @Override
        public void onNext(MoreService moreService) {
            if (moreService != null) {
                parseMoreData(moreService);
            }
        }

        @Override
        public void onError(String msg) {

        }
    }


    private void initCustomerService() {
        initAdapter();
        initMyServiceData();
    }

    private void initMyServiceData() {
        if (customeServiceListAdpter == null) {
            return;
        }

    }

    private void initAdapter() {
        // The custom service row uses eight columns. The four-column spacing decoration below goes
        // on the edit RecyclerView, not this one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
        customServiceRecycleView.setLayoutManager(layoutManager);
        customeServiceListAdpter = new CustomeServiceListAdpter(this);
        customServiceRecycleView.setAdapter(customeServiceListAdpter);

        // 1.6 dp is converted to pixels for the device density.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, ScreenUtil.dip2px(this, 1.6f), false);
        customServiceEditRecycleView.addItemDecoration(gridSpacingItemDecoration);

    }

    private void getSearchTextHint() {
        if (tvSearch == null) {
            return;
        }
        // This default hint stays until SearchManager delivers a non-empty value, which is then
        // set as the field's text.
        final String hintTextBefore = "搜服务，如\"企业信用\"";
        tvSearch.setHint(hintTextBefore);
        SearchManager.instance().getSearchHint("business_home_page").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (TextUtils.isEmpty(s) || s.equals("")) {

                } else {
                    tvSearch.setText(s);
                }
            }
        });
    }

    private MoreService getMoreData() {
        return ConfigRepository.getInstance().getLocalModel("pasc.smt.moreServices.local.company",
                MoreService.class);
    }

    private void parseMoreData(MoreService moreService) {
        initData(moreService);
        refreshView();
    }

    /**
     * Returns before clearing when the config or its sections are null, so a null config leaves
     * the previous maps and tabs in place.
     */
    private void initData(MoreService service) {
        if (service == null || service.sections == null) {
            return;
        }
        mTypeMap.clear();
        mTypeTitleMap.clear();
        mTitleEventIdMap.clear();
        // This local shadows the field, so building the maps never changes the selected type.
        String mType;
        MoreServiceItem item;
        for (MoreService.ServiceSection section : service.sections) {
            mType = section.type;
            List<MoreServiceItem> list = new ArrayList<>();
            for (int i = 0; i < section.items.size(); i++) {
                item = section.items.get(i);
                if (item.canShow) {
                    list.add(item);
                }
            }
            // Sections with no showable items are dropped. For example, a section whose three
            // items all have canShow false gets no tab, no title entry and no list entry.
            if (list.size() > 0) {
                mTypeMap.put(mType, list);
                mTypeTitleMap.put(mType, section.header.title);
                mTitleEventIdMap.put(section.header.title, section.header.eventId);
            }
        }
    }


    /**
     * With no sections it returns before creating the adapter, leaving the page empty.
     */
    private void refreshView() {
        List<String> changeTypes = new ArrayList<>(mTypeTitleMap.keySet());
        if (changeTypes.size() == 0) {
            return;
        }
        if (mAdapter == null) {
            // The adapter and scroll links are created on the first non-empty render. Later
            // renders only notify the adapter after initData has refilled the maps.
            initView();
        }
        mAdapter.notifyDataSetChanged();
        // Old tabs are removed so a second render does not duplicate them.
        if (mTabLayout.getChildCount() > 0) {
            mTabLayout.removeAllTabs();
        }
        // For example, if MORE_TYPE is absent or names a section that was filtered out, the first
        // section becomes selected.
        if (TextUtils.isEmpty(mType) || !mTypeMap.keySet().contains(mType)) {
            mType = changeTypes.get(0);
        }
        // The loop variable is a type key, not a title. Each tab shows that type's title, and only
        // the tab matching mType is added as selected.
        for (String title : changeTypes) {
            if (title.equals(mType)) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(title)), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(title)), false);
            }
        }
        // The index of mType among the ordered keys serves as both tab position and list position.
        // For example, if mType is the third type, the index is 2, so tab 2 is highlighted and
        // list position 2 is scrolled to the top.
        int mDefaultIndex = 0;
        if (!TextUtils.isEmpty(mType)) {
            mDefaultIndex = changeTypes.indexOf(mType);
        }
        mTabLayout.setScrollPosition(mDefaultIndex, 0, true);
        mManager.scrollToPositionWithOffset(mDefaultIndex, 0);
    }

    private void findView() {
        mTabLayout = findViewById(R.id.outside_tab);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvSearch = findViewById(R.id.tv_search);
        customServiceEditRecycleView = findViewById(R.id.custom_service_edit_rv);
        customServiceEditll = findViewById(R.id.custom_service_edit_ll);
        customServiceRecycleView = findViewById(R.id.custom_service_rv);
        editCustomerServiceTips = findViewById(R.id.edit_customer_service_tips);
        editCustomerServiceTv = findViewById(R.id.edit_customer_service_tv);
        iv_back = findViewById(R.id.iv_back);
        cancel_edit_tv = findViewById(R.id.cancel_edit_tv);
        title_edit_tv = findViewById(R.id.title_edit_tv);
        save_edit_tv = findViewById(R.id.save_edit_tv);
        coordinator_layout = findViewById(R.id.coordinator_layout);
        appbar_layout = findViewById(R.id.appbar_layout);
        behavior_bottom_layout_ll = findViewById(R.id.behavior_bottom_layout_ll);
        customLayout = findViewById(R.id.custom_service_title_rl);

        iv_back.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The edit entry and the app bar are hidden from the start.
        editCustomerServiceTv.setVisibility(View.GONE);
        appbar_layout.setVisibility(View.GONE);

    }

    /**
     * Creates the adapter over the shared maps and links scrolling and tabs in both directions.
     */
    private void initView() {
        mAdapter = new DynamicServiceAdapter(mContext, mRecyclerView, mTypeTitleMap, mTypeMap);
        mAdapter.setOnDynamicItemClickListener(this);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动顶部和底部的tab联动
                Log.d("gzwy123 onScrolled", "position =" + mManager.findFirstVisibleItemPosition());
                // The first visible list position is used directly as the tab index, so list
                // positions and tabs must stay in the same order.
                mTabLayout.setScrollPosition(mManager.findFirstVisibleItemPosition(), 0.0f, true);
            }
        });
        mTabLayout.setSmoothScrollingEnabled(true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //头部tab的点击，找到其他tab对应的位置并且滑动
                Log.d("gzwy123 ", "onTabSelected =" + tab.getPosition());
                // The tab index is used as the list position, with offset 0 putting that section
                // at the top.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                String type = tab.getText().toString();
                // The section's eventId is looked up by the tab's title text.
                String eventId = mTitleEventIdMap.get(type);
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(eventId)) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabUnselected =" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //头部tab的点击，找到其他tab对应的位置并且滑动
                Log.d("gzwy123 ", "onTabReselected =" + tab.getPosition());
                // Reselecting a tab scrolls back to the start of its section, for example after
                // the user has scrolled within that section.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }
        });
    }

    @Override
    public void onItemClick(int position, int childPosition, MoreServiceItem ss) {

    }

    @Override
    public void onEditItemClick(int position, MoreServiceItem ss) {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_search) {
            Bundle bundle = new Bundle();
            // The search screen is opened by route, with entranceLocation set to "2".
            bundle.putString("entranceLocation", "2");
            ARouter.getInstance().build("/global_search/home/main").with(bundle).navigation();
        }
    }
}
