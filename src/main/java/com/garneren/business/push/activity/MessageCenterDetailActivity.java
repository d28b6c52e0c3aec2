package com.garneren.business.push.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garneren.business.push.MessageUtil;
import com.garneren.business.push.R;
import com.garneren.business.push.adapter.MessageDetailAdapter;
import com.garneren.business.push.base.BaseActivity;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.customview.ButtonPopupWindow;
import com.garneren.business.push.event.NotifyTimeTextEvent;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.widget.swiperefresh.PaSwipeRefreshLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.lib.widget.viewcontainer.ViewContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Message list for one type, opened with "messageType" and "messageTypeDesc" extras; it loads from
 * the network and falls back to the cache on error.
 */
@Route(path = "/message/center/detail")
public class MessageCenterDetailActivity extends BaseActivity {

    PascToolbar pascToolbar;
    RecyclerView recyclerView;
    PaSwipeRefreshLayout refreshLayout;
    ViewContainer viewContainer;
    MessageDetailAdapter messageListAdapter;
    private String messageType = "";
    private String messageTypeDesc = "";
    private List<MessageListItem> messageListItems = new ArrayList<>();
    CompositeDisposable disposables = new CompositeDisposable();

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
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setPushLoadMoreEnable(false);
        refreshLayout.setOnPullRefreshListener(new PaSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(final boolean enable) {

            }

            @Override
            public void onRefresh() {
                getData();

            }

        });
        pascToolbar = findViewById(R.id.common_title);
        pascToolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        initContainer();

    }

    private void initContainer() {
        viewContainer = findViewById(R.id.view_container);
        viewContainer.setEmptyImage(R.drawable.message_ic_empty);
        viewContainer.setEmptyMessage(R.string.push_message_no_msg);
    }

    @Override
    protected void initData(Bundle bundleData) {
        messageListItems.clear();
        // Missing extras default to "", so the type-specific request and the title receive an
        // empty string rather than null.
        messageType = bundleData.getString("messageType", "");
        messageTypeDesc = bundleData.getString("messageTypeDesc", "");
        pascToolbar.setTitle(messageTypeDesc);

        messageListAdapter = new MessageDetailAdapter(this, messageListItems, messageTypeDesc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_bg_drawable));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.ll_container) {
                    MessageListItem item = messageListItems.get(position);
                    String messageUri = "";
                    try {
                        // Item URLs are stored URL-encoded in GBK; if decoding fails the URI stays
                        // "" and the click still goes through.
                        messageUri = URLDecoder.decode(item.messageUrl, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MessageUtil.messageClick(getActivity(), item.messageId, messageUri, item.messageType, item.messageContentType, item.messageTitle);
                }
            }
        });
        messageListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.ll_container) {
                    final MessageListItem item = messageListItems.get(position);
                    showDeleteDialog(item, view);
                }
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });
        getData();
    }

    private void showDeleteDialog(final MessageListItem item, View view) {
        ButtonPopupWindow buttonPopupWindow = new ButtonPopupWindow(this);
        buttonPopupWindow.showOnView(view);
        buttonPopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPopupWindow.dismiss();
                deleteMessage(item);
            }
        });

    }


    /**
     * Deletes on the server first; the list is only changed in the success callback. Errors are
     * swallowed, so a failed delete leaves the list as it was.
     */
    private void deleteMessage(final MessageListItem item) {
        Disposable disposable = MessageBiz.deleteMessage(item).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                messageListItems.remove(item);
                if (messageListAdapter != null) {
                    messageListAdapter.notifyDataSetChanged();
                }
                //重新更新主页的消息内容
                if (messageListItems.size() == 0) {
                    EventBus.getDefault().post(new NotifyTimeTextEvent(item.messageType, 0, "", ""));
                } else {
                    MessageListItem item = messageListItems.get(0);
                    EventBus.getDefault().post(new NotifyTimeTextEvent(messageType, item.updateTime, item.messageTitle, item.messageContent));
                }
                showLayout();
                ToastUtils.toastMsg("删除成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {

            }
        });
        disposables.add(disposable);
    }

    /**
     * Unlike the cache and delete calls, this subscription is not added to the disposables, so the
     * isActivityDestroy checks stop it from touching views after onDestroy.
     */
    private void getData() {
        MessageBiz.getMsgDetailFromNet(messageType).subscribe(new Consumer<List<MessageListItem>>() {
            @Override
            public void accept(List<MessageListItem> listItems) throws Exception {
                if (isActivityDestroy()) {
                    return;
                }
                messageListItems.clear();
                messageListItems.addAll(listItems);
                if (messageListAdapter != null) {
                    messageListAdapter.notifyDataSetChanged();
                }
                showLayout();
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(final String code, final String msg) {
                if (isActivityDestroy()) {
                    return;
                }
                ToastUtils.toastMsg(msg);
                // On a server error the message is toasted and the cached list is shown instead.
                getDataFromCache();
            }
        });
    }

    private void getDataFromCache() {
        Disposable disposable = MessageBiz.getMsgDetailFromCache(messageType).subscribe(new Consumer<List<MessageListItem>>() {
            @Override
            public void accept(final List<MessageListItem> listItems) throws Exception {
                messageListItems.clear();
                messageListItems.addAll(listItems);
                if (messageListAdapter != null) {
                    messageListAdapter.notifyDataSetChanged();
                }
                showLayout();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                showLayout();
            }
        });
        disposables.add(disposable);
    }


    /**
     * Always ends the refresh spinner, then shows the empty view or the content based on the
     * current list.
     */
    private void showLayout() {
        refreshLayout.setRefreshing(false);
        if (messageListItems.isEmpty()) {
            viewContainer.showEmpty();
        } else {
            viewContainer.showContent(R.id.content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracked subscriptions so cache and delete callbacks no longer reach this
        // activity after it is destroyed.
        disposables.clear();
    }
}
