/*
 * Card view that shows GridImgTextInfo entries in a two-column RecyclerView through
 * GridTextAdapter and routes taps by each entry's onClick string. A tap on a child view opens a
 * web address in the hybrid container or passes anything else to the router. A tap on the entry
 * itself first checks marker substrings: two of them open a confirm dialog that can start the
 * phone dialer, and one shows a toast. The dialog needs a FragmentActivity context.
 */
package com.garneren.company.business.view;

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
import com.garneren.company.business.adapter.GridTextAdapter;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.garneren.shunyi.company.business.R;

import java.util.ArrayList;
import java.util.List;

public class GridTextView extends BaseCardView {
    RecyclerView recyclerView;
    GridTextAdapter adapter;
    List<GridImgTextInfo> datas = new ArrayList<>();
    /**
     * The dialog last built by showDialog; showDialog replaces it on each call, and its listeners
     * dismiss it through this field.
     */
    private ConfirmDialogFragment dialogFragment;

    public GridTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_my_ecard);
        adapter = new GridTextAdapter(datas);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GridImgTextInfo info = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(info.onClick)) {
                    // Child-view taps skip the item listener's marker checks, so a marker string
                    // such as "GoTo12345" reaches the router unchanged here.
                    if (info.onClick.startsWith("http://") || info.onClick.startsWith("https://")) {
                        PascHybrid.getInstance().start(context, info.onClick);
                    } else {
                        BaseJumper.jumpARouter(info.onClick.replace("router://", ""));
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                GridImgTextInfo info = (GridImgTextInfo) adapter.getData().get(position);
                if (!TextUtils.isEmpty(info.onClick)) {
                    if (info.onClick.contains("GoTo12345")) {
                        // The dialog needs a FragmentActivity for its fragment manager; with any
                        // other context the tap does nothing.
                        if (context instanceof FragmentActivity) {
                            showDialog(context, "12345");
                        }
                    } else if (info.onClick.contains("GoToZwfwzxrx")) {
                        if (context instanceof FragmentActivity) {
                            showDialog(context, "010-55550100");
                        }
                    } else if (info.onClick.contains("NotValid")) {
                        ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    } else if (info.onClick.startsWith("http://") || info.onClick.startsWith("https://")) {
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

    public void showDialog(final Context context, final String tag) {
        // Returns early when the activity is finishing, so no dialog is attached to an activity
        // that is going away.
        if (((FragmentActivity)context).isFinishing()) {
            return;
        }

        // Dismisses and clears any earlier dialog, so the block below builds a fresh one with the
        // new tag on every call.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment.onDestroy();
            dialogFragment = null;
        }

        if (dialogFragment == null) {
            // The tag is both shown in the description text and used as the number dialled on
            // confirm; closing only dismisses the dialog.
            dialogFragment = new ConfirmDialogFragment.Builder()
                    .setDesc("是否拨打" + tag)
                    .setCloseText("取消")
                    .setConfirmText("拨号")
                    .setCloseTextColor(Color.parseColor("#999999"))
                    .setConfirmTextColor(Color.parseColor("#BD1A2D"))
                    .setCancelable(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                            dialogFragment.dismiss();
                            tellPhone(context, tag);
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment confirmDialogFragment) {
                            dialogFragment.dismiss();
                        }
                    }).build();
        }
        // Shown on the activity's support fragment manager under a fixed fragment tag.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    public void tellPhone(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
        // URI is "tel:" followed by the tag exactly as passed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(dialIntent);
    }
}
