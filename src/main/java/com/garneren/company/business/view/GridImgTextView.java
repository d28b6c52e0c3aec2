/*
 * Card view that inflates a list layout and shows GridImgTextInfo entries in a two-column
 * RecyclerView through GridImgTextAdapter. It routes taps on an entry by that entry's onClick
 * string. The item listener and the child-view listener use the same routing: marker substrings
 * first, then web addresses to the hybrid container, then anything else to the router. Tapping the
 * footer text, whose visibility the cell sets, only shows a toast. startNjdb makes sure a user is
 * signed in, asking for login first when none is.
 */
package com.garneren.company.business.view;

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
import com.garneren.company.business.adapter.GridImgTextAdapter;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.company.business.uitl.CdssUtil;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.garneren.shunyi.company.business.R;

import java.util.ArrayList;
import java.util.List;

public class GridImgTextView extends BaseCardView {
    RecyclerView recyclerView;
    GridImgTextAdapter adapter;
    TextView foot;
    View footLine;
    /**
     * Initial empty list given to the adapter; setData later replaces the adapter's data with the
     * cell's list.
     */
    List<GridImgTextInfo> datas = new ArrayList<>();

    public GridImgTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(final Context context) {
        // Inflates into this view itself, so the findViewById calls below find children of the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_list, this);
        footLine = findViewById(R.id.foot_view);
        foot = (TextView) findViewById(R.id.tv_foot);
        foot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.toastMsg("该服务即将开通，敬请期待");
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rcv_my_ecard);
        adapter = new GridImgTextAdapter(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is read from the adapter's current data, which is the list last
                // passed to setData.
                GridImgTextInfo info = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(info.onClick)) {
                    if (info.onClick.contains("GoToCdss")){
                        CdssUtil.startCdss(view.getContext());
                    }else  if (info.onClick.contains("GoToAcgz")){
                        CdssUtil.startAcgz(view.getContext());
                    }else if (info.onClick.contains("NotValid")){
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else  if (info.onClick.contains("GoToNjdb")){
                        startNjdb(context);
                    }else if (info.onClick.startsWith("http://") || info.onClick.startsWith("https://")) {
                        PascHybrid.getInstance().start(context, info.onClick);
                    } else {
                        BaseJumper.jumpARouter(info.onClick.replace("router://", ""));
                    }
                }
            }
        });

        // Same routing as the child-click listener above, for taps on the entry itself; a change
        // to one branch has to be made in both.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                GridImgTextInfo info = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(info.onClick)) {
                    if (info.onClick.contains("GoToCdss")){
                        CdssUtil.startCdss(view.getContext());
                    }else if (info.onClick.contains("GoToAcgz")){
                        CdssUtil.startAcgz(view.getContext());
                    }else if (info.onClick.contains("NotValid")){
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else  if (info.onClick.contains("GoToNjdb")){
                        startNjdb(context);
                    }else if (info.onClick.startsWith("http://") || info.onClick.startsWith("https://")) {
                        PascHybrid.getInstance().start(context, info.onClick);
                    } else {
                        BaseJumper.jumpARouter(info.onClick.replace("router://", ""));
                    }
                }
            }
        });
    }

    public void setData(List<GridImgTextInfo> infos) {
        adapter.setNewData(infos);
    }


    /**
     * context must be an Activity, because it is cast for startNiceCarOwner. When a user is logged
     * in, the service starts at once. Otherwise login is requested and the same call runs only on
     * success; failure or cancel does nothing.
     */
    public  void startNjdb(final Context context) {
        if (PascUserManager.getInstance().isLogin()) {
            PaServiceManager.getInstance().getPaNiceCarOwnerManager()
                    .startNiceCarOwner((Activity) context,"nianjiandaiban");
        } else {
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    PaServiceManager.getInstance().getPaNiceCarOwnerManager()
                            .startNiceCarOwner((Activity) context,"nianjiandaiban");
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
