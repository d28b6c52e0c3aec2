package com.garneren.business.push.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.push.R;
import com.garneren.business.push.base.BaseActivity;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.push.router.RouterTable;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.swiperefresh.PaSwipeRefreshLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.lib.widget.viewcontainer.ViewContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the message types with their unread counts and latest message, reloaded
 * each time the screen shows. A tap opens the type's messages (/message/center/detail).
 */
@Route(path = RouterTable.Message.PATH_MESSAGECENTER_ACTIVITY)
public class MessageCenterActivity extends BaseActivity {

    private PaSwipeRefreshLayout refreshLayout;
    private ViewContainer viewContainer;
    private final List<MessageBean> types = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<MessageBean, BaseViewHolder> adapter;

    @Override
    protected void beforeInitLayout() {
        StatusBarUtils.setStatusBarColor(this, true);
    }

    @Override
    protected int initLayout() {
        return R.layout.message_activity_message_center;
    }

    @Override
    protected void initView() {
        PascToolbar toolbar = findViewById(R.id.common_title);
        toolbar.setTitle(getString(R.string.push_message_center));
        toolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setPushLoadMoreEnable(false);
        refreshLayout.setOnPullRefreshListener(new PaSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefresh() {
                loadTypes();
            }
        });
        viewContainer = findViewById(R.id.view_container);
        viewContainer.setEmptyImage(R.drawable.message_ic_empty);
        viewContainer.setEmptyMessage(R.string.push_message_no_msg);
    }

    @Override
    protected void initData(Bundle bundleData) {
        adapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.message_item_type, types) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                helper.setText(R.id.tv_type, item.messageTypeDesc)
                        .setText(R.id.tv_unread, String.valueOf(item.unreadMessageNum))
                        .setText(R.id.tv_latest, item.lastedMessage != null ? item.lastedMessage : "");
                helper.getView(R.id.tv_unread).setVisibility(item.unreadMessageNum > 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean type = types.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(RouterTable.Message.KEY_MESSAGE_TYPE, type.messageType);
                bundle.putString(RouterTable.Message.KEY_MESSAGE_TYPE_DESC, type.messageTypeDesc);
                BaseJumper.jumpBundleARouter(RouterTable.Message.PATH_MESSAGECENTER_DETAIL_ACTIVITY, bundle);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.message_bg_drawable));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTypes();
    }

    private void loadTypes() {
        disposables.add(MessageBiz.getMessageTypes().subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> beans) {
                types.clear();
                types.addAll(beans);
                adapter.notifyDataSetChanged();
                showLayout();
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onError(int code, String msg) {
                showLayout();
            }

            @Override
            public void onV2Error(String code, String msg) {
                ToastUtils.toastMsg(msg);
                showLayout();
            }
        }));
    }

    private void showLayout() {
        refreshLayout.setRefreshing(false);
        if (types.isEmpty()) {
            viewContainer.showEmpty();
        } else {
            viewContainer.showContent(R.id.content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
