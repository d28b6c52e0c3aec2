/*
 * Two-column text grid card whose entries act on their onClick strings. An item tap can open a
 * confirm dialog that offers to dial a number, show a fixed toast, jump through the router, or
 * open an http(s) link in the hybrid web container. A child-view tap only does the last two.
 * showDialog builds a fresh ConfirmDialogFragment on each call, and tellPhone hands the number to
 * the system dialer when the user confirms.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.pingan.smt.view.adapter.GridTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridTextView extends BaseCardView {
    RecyclerView recyclerView;
    GridTextAdapter adapter;
    List<GridImgTextInfo> datas = new ArrayList<>();
    /**
     * Holds the dialog currently shown, so that a later showDialog call can dismiss it before
     * building a new one.
     */
    private ConfirmDialogFragment dialogFragment;
    public GridTextView(Context context) {
        super(context);
    }
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list, this);
        recyclerView = findViewById(R.id.rcv_my_ecard);
        adapter = new GridTextAdapter(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GridImgTextInfo gridItem = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(gridItem.onClick)) {
                    if (gridItem.onClick.startsWith("http://") || gridItem.onClick.startsWith("https://")) {
                        PascHybrid.getInstance().start(context,gridItem.onClick);
                    } else {
                        BaseJumper.jumpARouter(gridItem.onClick.replace("router://", ""));
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GridImgTextInfo gridItem = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(gridItem.onClick)) {
                    // Marker tests use contains and run before the scheme tests, so a link that
                    // contains a marker is handled as that marker. The dialog needs a
                    // FragmentActivity for its fragment manager; with any other context the tap
                    // does nothing.
                    if (gridItem.onClick.contains("GoTo12345")) {
                        if (context instanceof FragmentActivity) {
                            showDialog(context,"12345");

                        }
                    } else if (gridItem.onClick.contains("GoToZwfwzxrx")) {
                        if (context instanceof FragmentActivity) {
                            showDialog(context,"010-55500100");
                        }
                    } else if (gridItem.onClick.contains("NotValid")) {
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else if (!gridItem.onClick.startsWith("http://") && !gridItem.onClick.startsWith("https://")) {
                        BaseJumper.jumpARouter(gridItem.onClick.replace("router://", ""));
                    } else {
                        PascHybrid.getInstance().start(context,gridItem.onClick);
                    }
                }
            }
        });
    }

    public void setData(List<GridImgTextInfo> datas) {
        adapter.setNewData(datas);
    }
    /**
     * Precondition: context is a FragmentActivity, which the callers check before calling. The
     * method returns early when the activity is finishing, so no dialog is added to an activity
     * that is closing.
     */
    public void showDialog( Context context,String num) {
        if (((FragmentActivity)context).isFinishing()) {
            return;
        }
        // Any earlier dialog is dismissed and dropped. This means the null check below always
        // passes, and each call builds a new dialog for the current number.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment.onDestroy();
            dialogFragment = null;
        }
        if (dialogFragment == null) {
            dialogFragment = new ConfirmDialogFragment.Builder()
                    .setDesc("是否拨打"+num)
                    .setCloseText("取消")
                    .setConfirmText("拨号")
                    .setCloseTextColor(Color.parseColor("#999999"))
                    .setConfirmTextColor(Color.parseColor("#BD1A2D"))
                    .setCancelable(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                            // Closes the dialog before opening the dialer. The listener reads the
                            // dialogFragment field, which refers to this dialog unless showDialog
                            // has run again since.
                            dialogFragment.dismiss();
                            tellPhone(context,num);
                        }
                    })
                    .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment confirmDialogFragment) {
                            dialogFragment.dismiss();
                        }
                    })
                    .build();
        }
        dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), "ConfirmDialogFragment");

    }
    /**
     * Builds a tel: URI from num (for example "tel:12345") and starts ACTION_DIAL. This opens the
     * dialer with the number filled in and leaves placing the call to the user.
     */
    public void tellPhone(Context context, String num) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        context.startActivity(dialIntent);
    }

}
