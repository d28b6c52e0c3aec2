/*
 * Two-column grid card that lists image-and-text entries and acts on each tap according to the
 * entry's onClick string. initViews inflates the layout and wires a footer text whose tap only
 * shows a fixed toast. It also attaches a GridImgTextAdapter with item and child click listeners
 * that route a tap the same way: named markers launch in-app flows, http(s) values open in the
 * hybrid web container, and anything else goes to the router. setData swaps the adapter's list,
 * and startNjdb puts one flow behind a login.
 */
package com.pingan.smt.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.pingan.smt.util.CdssUtil;
import com.pingan.smt.view.adapter.GridImgTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridImgTextView extends BaseCardView {
    RecyclerView recyclerView;
    GridImgTextAdapter adapter;
    List<GridImgTextInfo> datas = new ArrayList<>();
    TextView foot;
    View footLine;

    public GridImgTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list, this);
        footLine = findViewById(R.id.foot_view);
        foot = findViewById(R.id.tv_foot);
        foot.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 ToastUtils.toastMsg("该服务即将开通，敬请期待");
             }
         });
        recyclerView = findViewById(R.id.rcv_my_ecard);
        // The adapter starts with this empty list. setData later replaces it with the list built
        // by the cell.
        adapter = new GridImgTextAdapter(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GridImgTextInfo gridItem = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(gridItem.onClick)) {
                    if (gridItem.onClick.contains("GoToCdss")) {
                        CdssUtil.startCdss(view.getContext());
                    } else if (gridItem.onClick.contains("GoToAcgz")) {
                        CdssUtil.startAcgz(view.getContext());
                    } else if (gridItem.onClick.contains("NotValid")) {
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else if (gridItem.onClick.contains("GoToNjdb")) {
                        startNjdb(context);
                    } else if (gridItem.onClick.startsWith("http://") || gridItem.onClick.startsWith("https://")) {
                        PascHybrid.getInstance().start(context,gridItem.onClick);
                    } else {
                        BaseJumper.jumpARouter(gridItem.onClick.replace("router://", ""));
                    }
                }
            }
        });
        // Same routing as the child-click listener with the scheme test inverted, so tapping the
        // whole item and tapping a child view behave alike.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GridImgTextInfo gridItem = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(gridItem.onClick)) {
                    if (gridItem.onClick.contains("GoToCdss")) {
                        CdssUtil.startCdss(view.getContext());
                    } else if (gridItem.onClick.contains("GoToAcgz")) {
                        CdssUtil.startAcgz(view.getContext());
                    } else if (gridItem.onClick.contains("NotValid")) {
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else if (gridItem.onClick.contains("GoToNjdb")) {
                        startNjdb(context);
                    } else if (!gridItem.onClick.startsWith("http://") && !gridItem.onClick.startsWith("https://")) {
                        BaseJumper.jumpARouter(gridItem.onClick.replace("router://", ""));
                    } else {
                        PascHybrid.getInstance().start(context,gridItem.onClick);
                    }
                }
            }
        });
    }

    /**
     * setNewData replaces the adapter's data and refreshes the grid. This list becomes the one the
     * click listeners read through adapter.getData().
     */
    public void setData(List<GridImgTextInfo> datas) {
        adapter.setNewData(datas);
    }

    /**
     * If the user is logged in, the service from getPaNiceCarOwnerManager starts at once with a
     * fixed entry key. Otherwise login is requested, and the same call runs only on success;
     * failure or cancel does nothing. The context is cast to Activity, so it must be one.
     */
    public void startNjdb(Context context) {
        if (PascUserManager.getInstance().isLogin()) {
            PaServiceManager.getInstance().getPaNiceCarOwnerManager().
                    startNiceCarOwner((Activity) context, "nianjiandaiban");

        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    PaServiceManager.getInstance().getPaNiceCarOwnerManager().
                            startNiceCarOwner((Activity) context, "nianjiandaiban");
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


}
