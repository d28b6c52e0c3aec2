/*
 * Lists the signed-in user's consultations in a pull-to-refresh RecyclerView with paging, and
 * shows an empty or error page when there is nothing to list. onInit binds the views, attaches
 * listeners, creates MyConsultPresenter and asks for the first page, then checks login. A
 * successful login refreshes again; a failed or cancelled login finishes the activity. The
 * presenter answers through the IView methods updateConsultView and onSelectUserSideFailed, which
 * stop the refresh spinner. showConsults then either fills the adapter or swaps the list for
 * mEmptyView. Pull-to-refresh, the empty page's button and login success all call
 * selectUserSideReflesh, while load-more calls selectUserSideNextPage.
 */
package com.garneren.shunyi.business.more.consult.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.DateUtils;
import com.garneren.lib.base.util.NetworkUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.defaultpage.DefaultLayoutType;
import com.garneren.lib.widget.defaultpage.DefaultPageView;
import com.garneren.lib.widget.swiperefresh.PaSwipeRefreshLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.more.R;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfo;
import com.garneren.shunyi.business.more.consult.presenter.MyConsultContract;
import com.garneren.shunyi.business.more.consult.presenter.MyConsultPresenter;

import java.util.List;

@Route(path = "/consult/my")
public class MyConsultActivity extends BaseStatusBarActivity implements MyConsultContract.IView {

    private Context mContext;
    private PascToolbar mToolbar;
    private PaSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private ConsultAdapter adapter;
    private DefaultPageView mEmptyView;

    private MyConsultPresenter mPresenter;

    @Override
    protected int layoutResId() {
        return R.layout.pasc_activity_my_consult;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        mContext = this;
        initView();
        initListener();
        initData();
        // When the user is already logged in, checkLogin calls onLoginSuccess at once, so a second
        // refresh follows straight after the one started in initData.
        checkLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                mPresenter.selectUserSideReflesh();
            }

            @Override
            public void onLoginFailed() {
                finish();
            }

            @Override
            public void onLoginCancled() {
                finish();
            }
        });
    }

    private void initView() {
        mToolbar = (PascToolbar) findViewById(R.id.pasc_activity_my_consult_toolbar);
        mRefreshLayout = (PaSwipeRefreshLayout) findViewById(R.id.pasc_activity_my_consult_srl);
        mRecycleView = (RecyclerView) findViewById(R.id.pasc_activity_my_consult_rv);
        mEmptyView = (DefaultPageView) findViewById(R.id.pasc_activity_my_consult_empty_dpv);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Every item, the first included, gets a top offset of 20 raw pixels from the decoration
        // below.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(20));

        mRefreshLayout.setPullRefreshEnable(true);
    }

    /**
     * When the user is not logged in, each of the three outcomes of PascUserManager.toLogin is
     * forwarded to the listener. When logged in, onLoginSuccess is called synchronously. A null
     * listener is accepted and simply gets no callbacks.
     */
    public void checkLogin(final PascUserLoginListener listener) {

        if (!AppProxy.getInstance().getUserManager().isLogin()) {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                }

                @Override
                public void onLoginFailed() {
                    if (listener != null) {
                        listener.onLoginFailed();
                    }

                }

                @Override
                public void onLoginCancled() {
                    if (listener != null) {
                        listener.onLoginCancled();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onLoginSuccess();
            }
        }
    }

    private void initListener() {
        mToolbar.setBackIconClickListener(new ICallBack() {

            @Override
            public void callBack() {
                finish();
            }
        });

        // A pull refreshes from the first page; onPullEnable is left empty.
        mRefreshLayout.setOnPullRefreshListener(new PaSwipeRefreshLayout.OnPullRefreshListener() {


            @Override
            public void onRefresh() {
                mPresenter.selectUserSideReflesh();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

        });

        // showConsults hides the primary button, so this secondary button is the only retry on the
        // empty page. It brings the list back into view before refreshing.
        mEmptyView.setSecondaryOnClickListener(new ICallBack() {
            @Override
            public void callBack() {
                mEmptyView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mPresenter.selectUserSideReflesh();
            }
        });

    }

    /**
     * The presenter must exist before checkLogin runs, because the login-success callback uses
     * mPresenter.
     */
    private void initData() {
        mPresenter = new MyConsultPresenter(mContext,this);
        mPresenter.selectUserSideReflesh();
    }

    /**
     * A non-empty list creates the adapter and its listeners on the first call only. Later calls
     * replace the data through setNewData, and load-more is turned on or off to match the
     * presenter's canLoadMore.
     */
    private void showConsults(final List<ConsultInfo> ciList) {

        if (ciList != null && ciList.size() > 0) {
            if (adapter == null) {
                adapter = new ConsultAdapter(mContext, ciList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MyConsultDetailActivity.start(mContext, ciList.get(position));
                    }
                });
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The presenter fetches the next page and delivers it through
                        // updateConsultView, the same path as a refresh.
                        mPresenter.selectUserSideNextPage();
                    }
                }, mRecycleView);
                mRecycleView.setAdapter(adapter);
            } else {
                adapter.setNewData(ciList);
            }
            if(mPresenter.canLoadMore()){
                adapter.setEnableLoadMore(true);
            }else {
                adapter.setEnableLoadMore(false);
            }
        }

        // Choosing the page: offline gives the SERVER_ERROR layout with the network tips. Online
        // with a null list gives SERVER_ERROR with the error tips. Online with an empty list gives
        // NO_DATA, e.g. an empty result while connected shows the empty tips and the add image.
        if(ciList == null || ciList.size() == 0){
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                mEmptyView.setDefaultLayout(DefaultLayoutType.SERVER_ERROR);
                mEmptyView.setDesc(getResources().getString(R.string.common_network_error_tips));
                mEmptyView.setImg(R.drawable.container_ic_network_error);
            } else {
                if (ciList == null) {
                    mEmptyView.setDefaultLayout(DefaultLayoutType.SERVER_ERROR);
                    mEmptyView.setDesc(getResources().getString(R.string.common_error_tips));
                    mEmptyView.setImg(R.drawable.container_ic_network_error);
                } else {
                    mEmptyView.setDefaultLayout(DefaultLayoutType.NO_DATA);
                    String desc = getResources().getString(R.string.common_empty_tips);
                    mEmptyView.setDesc(desc);
                    mEmptyView.setImg(R.drawable.container_ic_empty_add);
                }
            }
            // The empty page replaces the refresh layout entirely, so pulling down is not possible
            // until the button restores the list.
            mEmptyView.setPrimaryButtonVisibility(false);
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the title, the content, the formatted consult date and a reply-status badge for each
     * consultation row.
     */
    class ConsultAdapter extends BaseQuickAdapter<ConsultInfo, BaseViewHolder> {
        private Context context;
        private List<ConsultInfo> itemDataList;

        public ConsultAdapter(Context context, List<ConsultInfo> itemDataList) {
            super(R.layout.pasc_item_my_consult, itemDataList);
            this.context = context;
            this.itemDataList = itemDataList;
        }

        @Override
        protected void convert(BaseViewHolder helper, ConsultInfo itemData) {
            helper.setText(R.id.pasc_item_my_consult_title, itemData.getConsultTitle());
            helper.setText(R.id.pasc_item_my_consult_subtitle, itemData.getConsultContent());
            helper.setText(R.id.pasc_item_my_consult_time, DateUtils.dateFormat(itemData.getConsultDate()));
            // 2: 已回复, 1: 待回复
            if(2 == itemData.getReplyState()){
                helper.setText(R.id.pasc_item_my_consult_status,R.string.pasc_consult_already_reply);
                helper.setTextColor(R.id.pasc_item_my_consult_status,mContext.getResources().getColor(R.color.pasc_aleady_reply));
                helper.setBackgroundRes(R.id.pasc_item_my_consult_status,R.drawable.pasc_bg_aleady_reply);

            }else if(1 == itemData.getReplyState()){
                helper.setText(R.id.pasc_item_my_consult_status,R.string.pasc_consult_wait_reply);
                helper.setTextColor(R.id.pasc_item_my_consult_status,mContext.getResources().getColor(R.color.pasc_wait_reply));
                helper.setBackgroundRes(R.id.pasc_item_my_consult_status,R.drawable.pasc_bg_wait_reply);
            }else {
                helper.setText(R.id.pasc_item_my_consult_status,R.string.pasc_consult_unknow_reply);
                helper.setTextColor(R.id.pasc_item_my_consult_status,mContext.getResources().getColor(R.color.pasc_primary_text));
            }

        }
    }

    /**
     * Adds only a top offset, so items are spaced vertically with no side or bottom margin.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
        }

    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void updateConsultView(List<ConsultInfo> ciList) {
        // The spinner is stopped before rendering, so it clears for refreshes and next-page loads
        // alike.
        mRefreshLayout.setRefreshing(false);
        showConsults(ciList);
    }

    @Override
    public void onSelectUserSideFailed(String code,String msg) {
        // A failure only shows the message as a toast; the current list or empty page is left as
        // it was.
        mRefreshLayout.setRefreshing(false);
        ToastUtils.toastMsg(msg);
    }
}
