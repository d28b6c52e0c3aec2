/*
 * Shows the enterprise system message list in a pull-to-refresh view and lets the user open or
 * delete single messages. initView binds the views and registers with EventBus. initData fixes the
 * message type, builds the adapter over the shared messageListItems list and starts the first
 * load. getData fetches from the network and falls back to the cache on a server error. Both loads
 * refill the shared list in place and end in showLayout, which stops the spinner and picks the
 * empty or content view. A successful delete posts a NotifyTimeTextEvent describing the newest
 * remaining message, and onDestroy disposes subscriptions and unregisters.
 */
package com.garneren.company.business.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garneren.business.push.MessageUtil;
import com.garneren.business.push.adapter.MessageDetailAdapter;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.customview.ButtonPopupWindow;
import com.garneren.business.push.event.NotifyTimeTextEvent;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.company.business.event.CompanyEven;
import com.garneren.company.business.net.CompanyBiz;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.widget.swiperefresh.PaSwipeRefreshLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.lib.widget.viewcontainer.ViewContainer;
import com.garneren.shunyi.business.base.BaseShunyiActivity;
import com.garneren.shunyi.company.business.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyMessageCenterDetailActivity extends BaseShunyiActivity {

    PascToolbar pascToolbar;
    RecyclerView recyclerView;
    MessageDetailAdapter messageListAdapter;
    ViewContainer viewContainer;
    PaSwipeRefreshLayout refreshLayout;

    /**
     * Stays empty until initData sets it, and getData and getDataFromCache both use it as the
     * query key, so initData must run before any load.
     */
    private String messageType = "";
    private String messageTypeDesc = "";

    /**
     * Loaders clear and refill this list in place and then notify the adapter, which was built
     * with it. Click handlers index into it by adapter position, so it must stay in the same order
     * as the rows.
     */
    private List<MessageListItem> messageListItems = new ArrayList<>();
    /**
     * Holds the delete and cache subscriptions so onDestroy can dispose of any that are still
     * pending.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy, so kick and logout events close
        // the screen for its whole lifetime.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPullRefreshEnable(true);
        // Only pull-down is enabled, and each pull reloads the whole list through getData.
        refreshLayout.setPushLoadMoreEnable(false);
        refreshLayout.setOnPullRefreshListener(new PaSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        pascToolbar = findViewById(R.id.common_title);
        pascToolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // viewContainer must be bound before any load finishes, because showLayout calls it.
        initContainer();
    }

    private void initContainer() {
        viewContainer = findViewById(R.id.view_container);
        viewContainer.setEmptyImage(R.drawable.message_ic_empty);
        viewContainer.setEmptyMessage(R.string.push_message_no_msg);
    }

    @Override
    protected void initData() {
        // Clearing first means the adapter built below starts from an empty list until the network
        // result arrives.
        messageListItems.clear();
        messageType = "ENTERPRISE_SYSTEM_MESSAGE";
        messageTypeDesc = "系统消息";
        pascToolbar.setTitle("消息中心");
        messageListAdapter = new MessageDetailAdapter(this, messageListItems, messageTypeDesc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(CompanyMessageCenterDetailActivity.this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_bg_drawable));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(messageListAdapter);

        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row container act; taps on other child views are ignored.
                if (view.getId() == R.id.ll_container) {
                    MessageListItem messageListItem = messageListItems.get(position);
                    //改成已读
                    messageListItem.unread = 1;
                    messageListItem.update();
                    //打开消息
                    String messageUrl = "";
                    try {
                        // The stored URL is percent-decoded as GBK. If that charset were
                        // unsupported, the exception is only printed and an empty URL is passed
                        // on.
                        messageUrl = URLDecoder.decode(messageListItem.messageUrl, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MessageUtil.messageClick(CompanyMessageCenterDetailActivity.this,
                            messageListItem.messageId,messageUrl,
                            messageListItem.messageType,messageListItem.messageContentType,messageListItem.messageTitle);
                    //刷新页面信息
                    getData();
                }
            }
        });
        messageListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_container) {
                    final MessageListItem messageListItem = messageListItems.get(position);
                    showDeleteDialog(messageListItem, view);

                }
                // Returning true consumes the long press for every child view, including ones
                // other than ll_container.
                return true;
            }
        });
        getData();
    }

    private void showDeleteDialog(final MessageListItem item, View view) {
        final ButtonPopupWindow buttonPopupWindow = new ButtonPopupWindow(this);
        // The popup is anchored on the long-pressed row, and its button both dismisses the popup
        // and starts the delete.
        buttonPopupWindow.showOnView(view);
        buttonPopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPopupWindow.dismiss();
                deleteMessage(item);
            }
        });
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread. A null event or tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyEven evenBusBean) {
        if (evenBusBean == null || evenBusBean.getTag() == null) {
            return;
        }
        String tag = evenBusBean.getTag();
        // A String switch throws on null, which the check above prevents. Both known tags close
        // the screen, and any other tag is ignored.
        switch (tag) {
            case "company_kick"://被提出
                finish();
                break;
            case "logout_even"://退出登录
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes through MessageBiz. Only on success is the item removed locally, the adapter
     * refreshed, the new head reported and a toast shown; a failed delete leaves the list
     * unchanged.
     */
    private void deleteMessage(final MessageListItem item) {
        Disposable disposable = MessageBiz.deleteMessage(item)
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        messageListItems.remove(item);
                        if (messageListAdapter != null) {
                            messageListAdapter.notifyDataSetChanged();
                        }
                        // With no messages left, the event carries the deleted item's type, time 0
                        // and blank title and content. Otherwise the item now at index 0 is
                        // reported. For example, after deleting the first of three items, the item
                        // that was second is sent.
                        if (messageListItems.size() == 0) {
                            EventBus.getDefault().post(new NotifyTimeTextEvent(item.messageType, 0, "",""));
                        } else {
                            MessageListItem listItem = messageListItems.get(0);
                            EventBus.getDefault().post(new NotifyTimeTextEvent(messageType,
                                    listItem.updateTime, listItem.messageTitle, listItem.messageContent));
                        }
                        // Switches to the empty view once the last message is gone.
                        showLayout();
                        ToastUtils.toastMsg("删除成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }


    /**
     * A non-null network result replaces the list. A null result leaves the list as it is but
     * still calls showLayout, so the spinner stops. A server error shows its message and falls
     * back to the cache.
     */
    private void getData() {
        CompanyBiz.getMsgDetailFromNet(messageType)
                .subscribe(new Consumer<List<MessageListItem>>() {
                    @Override
                    public void accept(List<MessageListItem> messageListItems1) throws Exception {
                        if (messageListItems1 != null) {
                            messageListItems.clear();
                            messageListItems.addAll(messageListItems1);
                            if (messageListAdapter != null) {
                                messageListAdapter.notifyDataSetChanged();
                            }
                            showLayout();
                        }
                        showLayout();
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        ToastUtils.toastMsg(msg);
                        // The cached copy lets the list still show content after a failed request.
                        getDataFromCache();
                    }
                });
    }

    /**
     * The cache result replaces the list without a null check. On error, showLayout only stops the
     * spinner and keeps whatever the list already holds.
     */
    private void getDataFromCache() {
        Disposable disposable = MessageBiz.getMsgDetailFromCache(messageType)
                .subscribe(new Consumer<List<MessageListItem>>() {
                    @Override
                    public void accept(List<MessageListItem> messageListItems1) throws Exception {
                        messageListItems.clear();
                        messageListItems.addAll(messageListItems1);
                        if (messageListAdapter != null) {
                            messageListAdapter.notifyDataSetChanged();
                        }
                        showLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLayout();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Called after every load and delete. setRefreshing(false) ends the pull spinner whatever the
     * outcome.
     */
    private void showLayout() {
        refreshLayout.setRefreshing(false);
        if (messageListItems.isEmpty()) {
            viewContainer.showEmpty();
        } else {
            // R.id.content is the child of viewContainer that is shown when at least one message
            // exists.
            viewContainer.showContent(R.id.content);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.message_activity_message_center;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes of pending delete and cache calls so their callbacks cannot touch views after
        // destruction.
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }
}
