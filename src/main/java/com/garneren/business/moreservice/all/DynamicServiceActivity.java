/*
 * Shows a screen of grouped services with one tab per section, plus a row of the user's own
 * services that can be edited, reordered and saved. Section data comes first from the locally
 * stored config model and then from a network request, and both pass through parseMoreData, which
 * rebuilds the section maps and the tabs. The user's list is taken from the launch extras or
 * per-user and default caches, and in edit mode it is shown by a drag adapter. Saving sends the
 * edited list to the server, caches it with an upload status and posts an EventBus event that this
 * activity also receives.
 */
package com.garneren.business.moreservice.all;

import android.app.Activity;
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
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.garneren.business.moreservice.CustomeServiceListAdpter;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreService;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.business.moreservice.all.net.MoreServiceBiz;
import com.garneren.business.moreservice.cache.ACache;
import com.garneren.business.moreservice.touchhelper.ItemTouchHelper;
import com.garneren.business.moreservice.utils.GsonUtils;
import com.garneren.business.moreservice.utils.KeyBoardUtil;
import com.garneren.business.moreservice.utils.ScreenUtil;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.business.service.R;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.JsonUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.router.interceptor.InterceptorUtil;
import com.garneren.lib.widget.dialognt.SelectReminderDialog;
import com.pingan.config.ConfigRepository;
import com.pingan.config.callback.ConfigCallback;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a router destination; the launch extras read in onInit are optional, so a plain
 * start shows the first section and only the cached services.
 */
@Route(path = "/moreservice/home")
public class DynamicServiceActivity extends BaseActivity implements DynamicServiceAdapter.OnDynamicItemClickListener, DragAdapter.OnEditItemClickListener, View.OnClickListener {

    TabLayout mTabLayout;
    RecyclerView mRecyclerView;

    DynamicServiceAdapter mAdapter;

    LinearLayoutManager mManager;
    private String mType;

    TextView tvSearch;
    private String searchHint;

    private Context mContext;

    private CompositeDisposable disposables = new CompositeDisposable();
    private String mConfigVersion;
    /**
     * Section type mapped to its visible items, in config order; only sections with at least one
     * showable item are present.
     */
    private Map<String, List<MoreServiceItem>> mTypeMap = new LinkedHashMap<>();
    /**
     * Section type mapped to its header title; its key order gives the tab order in refreshView.
     */
    private Map<String, String> mTypeTitleMap = new LinkedHashMap<>();
    /**
     * Keyed by title rather than type, so two sections with the same title keep only the last
     * event id.
     */
    private Map<String, String> mTitleEventIdMap = new LinkedHashMap<>();

    private View customLayout;
    ImageView iv_back;
    RecyclerView customServiceEditRecycleView;
    LinearLayout customServiceEditll;
    private DragAdapter dragAdapter;
    RecyclerView customServiceRecycleView;
    private CustomeServiceListAdpter customeServiceListAdpter;
    private ItemTouchHelper touchHelper;
    TextView editCustomerServiceTv;
    TextView editCustomerServiceTips;
    /**
     * Flipped by goToEdit and forced to false by changeToNomal; refreshPage and onBackPressed read
     * it.
     */
    private boolean isEditState = false;
    /**
     * Services passed in through the launch intent; may be null, and is used as the first choice
     * or the last fallback in getCustomerListData.
     */
    private ArrayList<MoreServiceItem> moreServiceItems;

    // Snapshot of the custom service list taken when entering edit mode
    private List<MoreServiceItem> originMoreServiceItems;
    TextView cancel_edit_tv;
    TextView title_edit_tv;
    TextView save_edit_tv;


    CoordinatorLayout coordinator_layout;
    AppBarLayout appbar_layout;
    LinearLayout behavior_bottom_layout_ll;
    private static final String LOG_TAG = "moreServcie";
    @Override
    protected int layoutResId() {
        return R.layout.more_service_activity_dynamic_service;
    }

    /**
     * Starts the screen with no extras, so mType, searchHint and moreServiceItems are all null in
     * onInit.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DynamicServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra keys written here must match the ones read back in onInit.
     */
    public static void actionStart(Context context, String type, String hint, ArrayList<MoreServiceItem> servicesFromLocal) {
        Intent intent = new Intent(context, DynamicServiceActivity.class);
        intent.putExtra("MORE_TYPE", type);
        intent.putExtra("SEARCH_HINT", hint);
        intent.putParcelableArrayListExtra("SERVICE_DATA", servicesFromLocal);
        context.startActivity(intent);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this,true);
        mContext = this;
        // Views must be looked up before anything else, since parsing, adapter setup and listeners
        // all touch them.
        findView();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras are read before parsing because refreshView uses mType to choose the selected
        // tab.
        mType = getIntent().getStringExtra("MORE_TYPE");
        searchHint = getIntent().getStringExtra("SEARCH_HINT");
        moreServiceItems = getIntent().getParcelableArrayListExtra("SERVICE_DATA");
        // The locally stored model is shown at once; the network request below then calls
        // parseMoreData again through MoreCallBack.onNext with the newer model.
        parseMoreData(getMoreData());
        mConfigVersion = ConfigRepository.getInstance().getConfigVersion(MoreServiceManager.instance().getConfigId());
        ConfigRepository.getInstance().getNetModel(MoreServiceManager.instance().getConfigId(), mConfigVersion, MoreService.class, new MoreCallBack());
        getSearchTextHint();
        initCustomerService();
        initListener();
    }

    /**
     * Hint priority: the launch extra, then the manager's hint, then the string resource; empty
     * strings count as absent.
     */
    private void getSearchTextHint() {
        if (tvSearch == null) {
            return;
        }
        String hint = getString(R.string.more_service_tip);
        if (!TextUtils.isEmpty(searchHint)) {
            hint = searchHint;
        } else if (!TextUtils.isEmpty(MoreServiceManager.instance().getSearchHint())) {
            hint = MoreServiceManager.instance().getSearchHint();
        }
        tvSearch.setHint(hint);
    }

    private void initListener() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot enter edit mode and leave it again at once.
        disposables.add(RxView.clicks(editCustomerServiceTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                boolean hasLogin = AppProxy.getInstance().getUserManager().isLogin();
                // Each branch fills the display adapter first and then calls goToEdit exactly
                // once, since goToEdit toggles the mode and copies that adapter's list into the
                // edit views.
                if(hasLogin){
                    final ArrayList<MoreServiceItem> customerList = getCustomerListData(false);
                    customeServiceListAdpter.addDatas(customerList);
                    goToEdit();
                }else {
                    // Require login first, then load the user's saved services from the server
                    Map<String, String> hashMap = new HashMap();
                    hashMap.put("needLogin", "true");
                    // The interceptor handles the login requirement; onSuccess runs only after it
                    // lets the request through.
                    InterceptorUtil.instance().startService(DynamicServiceActivity.this, "", hashMap, new InterceptorUtil.InterceptorCallback() {
                        @Override
                        public void onSuccess(Activity activity, String openUrl, Map<String, String> params) {
                            Log.e(LOG_TAG, "InterceptorUtil :"+openUrl);
                            // The local list is built before the request so that the
                            // empty-response and error paths below have a fallback ready.
                            final ArrayList<MoreServiceItem> customerList = getCustomerListData(false);
                            MoreServiceBiz.findCustomService().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<SaveCustomerServiceParam>() {
                                        @Override
                                        public void accept(SaveCustomerServiceParam saveCustomerServiceParam) throws Exception {
                                            if(saveCustomerServiceParam!=null&&!TextUtils.isEmpty(saveCustomerServiceParam.serviceDetails)){
                                                // The server keeps the list as a JSON string, which
                                                // is parsed back into items here.
                                                List<MoreServiceItem> list = JsonUtils.fromJson(saveCustomerServiceParam.serviceDetails, new TypeToken<List<MoreServiceItem>>() {
                                                }.getType());
                                                customeServiceListAdpter.addDatas(list);
                                                goToEdit();
                                            }else {
                                                // Nothing saved on the server: use the local list
                                                customeServiceListAdpter.addDatas(customerList);
                                                goToEdit();

                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            customeServiceListAdpter.addDatas(customerList);
                                            goToEdit();
                                        }
                                    });
                        }
                    });
                }
            }
        }));

        // The cancel button goes through onBackPressed, so unsaved changes still trigger the
        // confirm dialog.
        disposables.add(RxView.clicks(cancel_edit_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBackPressed();
            }
        }));
        disposables.add(RxView.clicks(save_edit_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                saveToServer();
            }
        }));
    }


    /**
     * The adapters must exist before initMyServiceData fills the display list.
     */
    private void initCustomerService() {
        initAdapter();
        initMyServiceData();

    }

    private void initMyServiceData() {
        if (customeServiceListAdpter != null) {
            // Passing true lets services from the launch intent win over the caches for the first
            // display.
            final ArrayList<MoreServiceItem> customerList = getCustomerListData(true);
            customeServiceListAdpter.addDatas(customerList);
        }
    }

    private void initAdapter() {
        // The read-only row is an eight-column grid, while the edit grid below uses four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        customServiceRecycleView.setLayoutManager(gridLayoutManager);
        customeServiceListAdpter = new CustomeServiceListAdpter(this);
        customServiceRecycleView.setAdapter(customeServiceListAdpter);
        dragAdapter = new DragAdapter();
        customServiceEditRecycleView.setAdapter(dragAdapter);
        // The spacing of 1.6 dp is converted to pixels, and the first argument matches the edit
        // grid's four columns.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, ScreenUtil.dip2px(this, 1.6F), false);
        customServiceEditRecycleView.addItemDecoration(gridSpacingItemDecoration);
        customServiceEditRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // Drag-to-reorder support for the edit list
        CustomerServiceTouchHelperCallback customerServiceTouchHelperCallback = new CustomerServiceTouchHelperCallback(dragAdapter);
        touchHelper = new ItemTouchHelper(customerServiceTouchHelperCallback);
        touchHelper.attachToRecyclerView(customServiceEditRecycleView);
        dragAdapter.setOnEditItemClickListener(this);
        // isEditState is still false here, so the screen starts in the normal layout.
        setScrollEnable(isEditState);
    }


    /**
     * Order of sources: a non-empty launch list when ifUseDefault is set; for a logged-in user,
     * the per-user cache keyed by user id, then the shared default cache; otherwise the default
     * cache only. If all of these are empty, the launch list is used when present. With
     * ifUseDefault and a non-empty launch list, that list object itself is returned.
     */
    private ArrayList<MoreServiceItem> getCustomerListData(boolean ifUseDefault) {
        if(ifUseDefault&&moreServiceItems!=null&&moreServiceItems.size()>0){
            return moreServiceItems;
        }
        boolean hasLogin = AppProxy.getInstance().getUserManager().isLogin();
        ArrayList<MoreServiceItem> customerList = new ArrayList();
        if (hasLogin) {
            // Prefer the user's cached services, fall back to the default services
            String userId = AppProxy.getInstance().getUserManager().getUserId();
            String key = "user_customer_service$$" + userId;
            CacheCustomerServiceBean cacheCustomerServiceBean = (CacheCustomerServiceBean) ACache.get(getApplicationContext()).getAsObject(key);
            if (cacheCustomerServiceBean != null && cacheCustomerServiceBean.datas != null && cacheCustomerServiceBean.datas.size() != 0) {
                customerList.addAll(cacheCustomerServiceBean.datas);
            } else {
                Object asObject = ACache.get(getApplicationContext()).getAsObject("user_default_service$$");
                // The instanceof test makes a missing or differently typed cache entry give an
                // empty result instead of a ClassCastException.
                if (asObject instanceof ArrayList) {
                    ArrayList<MoreServiceItem> defaultShortcutList = (ArrayList) asObject;
                    customerList.addAll(defaultShortcutList);
                }
            }
        } else {
            Object asObject = ACache.get(getApplicationContext()).getAsObject("user_default_service$$");
            if (asObject instanceof ArrayList) {
                ArrayList<MoreServiceItem> defaultShortcutList = (ArrayList) asObject;
                customerList.addAll(defaultShortcutList);
            }
        }
        if (customerList.isEmpty() && moreServiceItems != null) {
            customerList.addAll(moreServiceItems);
        }
        return customerList;
    }


    /**
     * Toggles rather than sets the mode; the list now in the display adapter goes to both the
     * section adapter and the drag adapter, and is kept as the baseline for ifCustomDataChanged.
     */
    private void goToEdit() {
        isEditState = !isEditState;
        refreshPage();
        setScrollEnable(isEditState);
        // The section adapter is built lazily in refreshView only when the config has sections, so
        // it may not exist yet.
        if (mAdapter == null) {
            initView();
        }
        mAdapter.setEditState(isEditState);

        final List<MoreServiceItem> dataList = customeServiceListAdpter.getDataList();
        mAdapter.setHaveEditList(dataList);
        mAdapter.notifyDataSetChanged();
        dragAdapter.setDataList(dataList);
        originMoreServiceItems = dataList;
    }

    /**
     * Returns to normal mode without touching either service list, so the caller decides which
     * list is shown.
     */
    private void changeToNomal() {
        isEditState = false;
        refreshPage();
        setScrollEnable(isEditState);
        mAdapter.setEditState(isEditState);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Confirm saves the edits; cancel drops them by returning to normal mode.
     */
    private void showConfirmDialog() {
        SelectReminderDialog selectReminderDialog = new SelectReminderDialog(this);
        selectReminderDialog.setCancelText("\u653e\u5f03");
        selectReminderDialog.setCancelTextColor(R.color.more_service_cancel_color);
        selectReminderDialog.setConfirmText("\u4fdd\u5b58");
        selectReminderDialog.setConfirmTextColor(R.color.more_service_save_color);
        selectReminderDialog.setmTvContext("\u662f\u5426\u4fdd\u5b58\u5df2\u7f16\u8f91\u7684\u5185\u5bb9\uff1f");
        selectReminderDialog.setOnSelectedListener(new SelectReminderDialog.OnSelectedListener() {

            @Override
            public void onSelected() {
                saveToServer();
            }

            @Override
            public void onCancel() {
                changeToNomal();
            }
        });
        addDialog(selectReminderDialog);
    }



    private void saveToServer() {
        // A minimum of zero turns the check off. For example, with a minimum of 4 and 3 items, a
        // toast is shown and nothing is sent.
        if (MoreServiceManager.instance().getMinCount() != 0 && dragAdapter.getDatas().size() < MoreServiceManager.instance().getMinCount()) {
            ToastUtils.toastMsg(String.format(getString(R.string.more_service_min_added),MoreServiceManager.instance().getMinCount()-1));
            return;
        }
        showLoading();
        // The same list object is uploaded as JSON, cached in the bean and shown in the display
        // adapter afterward.
        ArrayList<MoreServiceItem> datas = dragAdapter.getDatas();
        String serviceDetails = GsonUtils.toJson(datas);
        long updatedDateTime = System.currentTimeMillis();
        final String userId = AppProxy.getInstance().getUserManager().getUserId();
        final CacheCustomerServiceBean customerServiceBean = new CacheCustomerServiceBean();
        customerServiceBean.userId = userId;
        customerServiceBean.datas = datas;
        customerServiceBean.updateTime = updatedDateTime;
        // Status 1 marks the cached copy as not yet uploaded; it changes to 0 only once the server
        // accepts the list.
        customerServiceBean.uploadStatus = 1;
        // The request is tied to the activity lifecycle, so its callbacks stop once the activity
        // is destroyed.
        MoreServiceBiz.saveCustomService(serviceDetails, updatedDateTime).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseRespObserver<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        super.onSuccess(s);
                        ToastUtils.toastMsg(R.string.more_service_saved_success);
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        // getLabelString gives a bracketed list of titles, such as "[A, B]".
                        stringStringHashMap.put("\u670d\u52a1\u540d\u79f0", getLabelString(datas));
                        dismissLoading();
                        changeToNomal();
                        customeServiceListAdpter.addDatas(datas);
                        // Uploaded: cache with status 0
                        customerServiceBean.uploadStatus = 0;
                        String key = "user_customer_service$$" + userId;
                        // The per-user key is the same one getCustomerListData and the sync
                        // handler read.
                        ACache.get(getApplicationContext()).put(key, customerServiceBean);
                        BaseEvent baseEvent = new BaseEvent("event_save_service_success");
                        baseEvent.put("serviceSaveData", JsonUtils.toJson(customerServiceBean,CacheCustomerServiceBean.class));
                        // Other screens can rebuild from this JSON copy of the bean; this
                        // activity's own handler also receives it.
                        EventBus.getDefault().post(baseEvent);
                    }

                    @Override
                    public void onV2Error(String code, String msg) {
                        super.onV2Error(code, msg);
                        dismissLoading();
                        changeToNomal();
                        // A session that is invalid or kicked out gets the default services
                        // instead, and nothing is cached for the user.
                        if("USER_TOKEN_INVALID".equals(code)||"USER_TOKEN_KICK".equals(code)){
                            // Session gone: show the default services
                            List<MoreServiceItem>  defaultCache = (List<MoreServiceItem>) ACache.get(getApplicationContext()).getAsObject("user_default_service$$");
                            ArrayList<MoreServiceItem> refreshList = new ArrayList<>();
                            if(defaultCache!=null&&defaultCache.size()>0){
                                refreshList.addAll(defaultCache);
                            }
                            customeServiceListAdpter.addDatas(refreshList);
                        }else{
                            // Upload failed: keep the edit locally, marked as not uploaded
                            customerServiceBean.uploadStatus = 1;
                            String key = "user_customer_service$$" + userId;
                            ACache.get(getApplicationContext()).put(key, customerServiceBean);
                            customeServiceListAdpter.addDatas(datas);
                            BaseEvent baseEvent = new BaseEvent("event_save_service_success");
                            baseEvent.put("serviceSaveData", JsonUtils.toJson(customerServiceBean, CacheCustomerServiceBean.class));
                            EventBus.getDefault().post(baseEvent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }



    /**
     * Clicks on section items are forwarded to the drag adapter, which updates the edit list.
     */
    @Override
    public void onItemClick(int type, int postion, MoreServiceItem item) {
        dragAdapter.onItemClick(type, postion, item);
        if (item.identifier != null && item.identifier.equals(MoreServiceManager.instance().getIdentifierNotEditable())) {
            return;
        }

    }

    /**
     * Clicks in the edit grid are forwarded to the section adapter so that both lists stay in
     * step.
     */
    @Override
    public void onEditItemClick(int position, MoreServiceItem moduleSectionItem) {
        mAdapter.onEditItemClick(position, moduleSectionItem);
    }

    /**
     * Edit mode hides navigation, search, the edit button and the read-only row, and shows the
     * editable list with its cancel, title and save controls; normal mode does the reverse.
     */
    private void refreshPage() {
        if (isEditState) {
            iv_back.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
            editCustomerServiceTv.setVisibility(View.GONE);
            customServiceEditll.setVisibility(View.VISIBLE);
            customServiceRecycleView.setVisibility(View.GONE);
            editCustomerServiceTips.setVisibility(View.VISIBLE);

            cancel_edit_tv.setVisibility(View.VISIBLE);
            title_edit_tv.setVisibility(View.VISIBLE);
            save_edit_tv.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            editCustomerServiceTv.setVisibility(View.VISIBLE);
            customServiceEditll.setVisibility(View.GONE);
            customServiceRecycleView.setVisibility(View.VISIBLE);
            cancel_edit_tv.setVisibility(View.GONE);
            title_edit_tv.setVisibility(View.GONE);
            save_edit_tv.setVisibility(View.GONE);
            editCustomerServiceTips.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll flags of zero keep the app bar's first child from scrolling or collapsing with the
     * content; the same flags are set in both modes.
     */
    private void setScrollEnable(boolean isEdit) {
        View mAppBarChildAt = appbar_layout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarParams.setScrollFlags(0);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }


    private MoreService getMoreData() {
        return ConfigRepository.getInstance().getLocalModel(MoreServiceManager.instance().getConfigId(), MoreService.class);
    }

    private void parseMoreData(MoreService moreService) {
        initData(moreService);
        refreshView();
    }

    /**
     * Items whose canShow is false are left out, and a section left with none loses its map
     * entries and tab. A null model or null section list leaves the previous maps as they were.
     */
    private void initData(MoreService moreService) {
        if (moreService != null && moreService.sections != null) {
            mTypeMap.clear();
            mTypeTitleMap.clear();
            mTitleEventIdMap.clear();
            List<MoreServiceItem> typeItem;
            List<MoreServiceItem> tempList;
            for (MoreService.ServiceSection section : moreService.sections) {
                tempList = new ArrayList<>();
                typeItem = section.items;
                for (MoreServiceItem item : typeItem) {
                    if (item.canShow) {
                        tempList.add(item);
                    }
                }
                if (tempList.size() > 0) {
                    mTypeMap.put(section.type, tempList);
                    mTypeTitleMap.put(section.type, section.header.title);
                    mTitleEventIdMap.put(section.header.title, section.header.eventId);
                }
            }
        }
    }

    /**
     * Both clickable views share this activity's onClick.
     */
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

        // When edit is hidden, the whole app bar with the user's service row is removed from view
        // as well.
        if (MoreServiceManager.instance().isHideEdit()) {
            editCustomerServiceTv.setVisibility(View.GONE);
            appbar_layout.setVisibility(View.GONE);

        }
    }

    private void initView() {
        // The adapter is given the map objects themselves, so later updates from initData show up
        // after notifyDataSetChanged without building a new adapter.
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
                // The first visible list position is used directly as the tab index, so each
                // section must take exactly one position in the list.
                Log.d("gzwy123 onScrolled", "position =" + mManager.findFirstVisibleItemPosition());
                // Keep the selected tab in sync with the first visible section
                mTabLayout.setScrollPosition(mManager.findFirstVisibleItemPosition(), 0, true);
            }
        });




        mTabLayout.setSmoothScrollingEnabled(true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabSelected =" + tab.getPosition());
                // The reverse mapping: the tab index is used as the list position to scroll to.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                String title = tab.getText().toString();
                String eventId = mTitleEventIdMap.get(title);
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(eventId)) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabUnselected =" + tab.getPosition());
            }

            // A reselected tab scrolls back to the start of its section.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabReselected =" + tab.getPosition());
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);

            }
        });

    }

    /**
     * Returns "" for null or empty input; titles are joined by ArrayList.toString, and null titles
     * appear as "null".
     */
    private String getLabelString(ArrayList<MoreServiceItem> datas) {
        if (datas == null || datas.size() == 0) {
            return "";
        }
        ArrayList<String> titleList = new ArrayList<>();
        MoreServiceItem moduleSectionItem;
        for (int i = 0; i < datas.size(); i++) {
            moduleSectionItem = datas.get(i);
            String title = moduleSectionItem.title;
            titleList.add(title);
        }
        return titleList.toString();
    }

    /**
     * Does nothing when no section has showable items, which leaves the tabs and list empty.
     */
    private void refreshView() {
        List<String> typeList = new ArrayList<>(mTypeTitleMap.keySet());
        if (typeList.size() == 0) {
            return;
        }
        if (mAdapter == null) {
            initView();
        }
        mAdapter.notifyDataSetChanged();
        // Old tabs are removed so that a second parse from the network does not add duplicate
        // tabs.
        if (mTabLayout.getChildCount() > 0) {
            mTabLayout.removeAllTabs();
        }
        // An absent or unknown requested type falls back to the first section.
        if (TextUtils.isEmpty(mType) || !mTypeMap.keySet().contains(mType)) {
            mType = typeList.get(0);
        }
        for (String type : typeList) {
            if (type.equals(mType)) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(type)), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(type)), false);
            }
        }

        // For types [A, B, C] and mType "B", the index is 1: tab 1 is selected and the list
        // scrolls so that position 1 is at the top.
        final int mDefaultIndex = TextUtils.isEmpty(mType) ? 0 : typeList.indexOf(mType);
        mTabLayout.setScrollPosition(mDefaultIndex, 0, true);
        mManager.scrollToPositionWithOffset(mDefaultIndex, 0);
    }

    @Override
    public void onClick(View view) {
        // The search box does nothing when no click listener is registered with the manager.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_search) {
            if (MoreServiceManager.instance().getServiceClickListener() != null) {
                MoreServiceManager.instance().getServiceClickListener().searchClick(this);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The 300 ms delay lets layout finish before focus moves to the search view and the
        // keyboard is hidden.
        tvSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSearch.requestFocus();
                KeyBoardUtil.hideSoftKeyboard(DynamicServiceActivity.this);
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCustomerServiceDataSucessEvent(BaseEvent event) {
        // Only the sync-success tag is skipped; every other BaseEvent, including the save event
        // this activity posts, reloads the display list from the per-user cache.
        if("event_custom_sync_service_success".equals(event.getTag())){
            return;
        }
        // Reload the user's cached services
        try {
            boolean hasLogin = AppProxy.getInstance().getUserManager().isLogin();
            if (hasLogin) {
                final String userId = AppProxy.getInstance().getUserManager().getUserId();
                String key = "user_customer_service$$" + userId;
                CacheCustomerServiceBean cacheCustomerServiceBean = (CacheCustomerServiceBean) ACache.get(getApplicationContext()).getAsObject(key);
                // An empty or missing cache leaves the current list unchanged.
                if (cacheCustomerServiceBean != null && cacheCustomerServiceBean.datas != null && cacheCustomerServiceBean.datas.size() > 0) {
                    customeServiceListAdpter.addDatas(cacheCustomerServiceBean.datas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the throttled click subscriptions set up in initListener.
        disposables.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    private class MoreCallBack extends ConfigCallback<MoreService> {
        @Override
        public void onError(String error) {
        }

        @Override
        public void onNext(MoreService moreService) {
            if (moreService != null) {
                parseMoreData(moreService);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ask whether to save unsaved edits
        if(ifCustomDataChanged()&&isEditState){
            showConfirmDialog();
        }else{
            finish();
        }

    }

    /**
     * Whether the edited list differs from the list at the start of editing.
     */
    private boolean ifCustomDataChanged() {
        // Before the first edit session the baseline is null, which counts as unchanged.
        if(originMoreServiceItems==null||dragAdapter.getDatas()==null){
            return false;
        }
        // A different length means something was added or removed; otherwise items are compared by
        // equals position by position, so a reorder alone counts as a change.
        if(originMoreServiceItems.size()!=dragAdapter.getDatas().size()){
            return true;
        }
        for(int i=0;i<originMoreServiceItems.size();i++){
            if(!originMoreServiceItems.get(i).equals(dragAdapter.getDatas().get(i))){
                return true;
            }
        }
        return false;
    }

}
