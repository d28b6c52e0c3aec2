/*
 * Shows a bottom sheet of share platforms over a translucent backdrop. On show, the content area
 * slides up and the backdrop fades in; every close reverses both. onCreate inflates the layout,
 * styles the title and cancel texts from the shared DialogConfig, builds the platform list and
 * wires the close listeners. Every close goes through dismissDialog. Tapping the backdrop or the
 * cancel text, or pressing back, reports onCancel once the animation ends, while picking a
 * platform opens ShareActivity and closes without a cancel.
 */
package com.garneren.lib.share.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.share.R;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.activity.ShareActivity;
import com.garneren.lib.share.adapter.PlatformAdapter;
import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.callback.ShareActionListener;
import com.garneren.lib.share.config.DialogConfig;
import com.garneren.lib.share.config.ShareContent;

import java.util.List;

/**
 * 分享弹窗
 */
public class ShareDialog extends Dialog  {


    /**
     * Host activity; ShareActivity is started from it when a platform is picked.
     */
    private Activity activity;
    private ShareContent shareContent;
    private TextView cancelButton;
    private TextView titleView;
    private RecyclerView platformGrid;
    /**
     * Must be non-null, because its size picks the layout and the grid's span count.
     */
    private List<DialogConfig.PlatformInfo> platforms;
    private ConstraintLayout contentArea;
    private View mView;//透明背景，无任何内容，主要处理点击操作


    public ShareDialog(@NonNull Activity activity, ShareContent shareContent, List<DialogConfig.PlatformInfo> platforms) {
        super(activity, R.style.ShareLibTranslucent);
        this.shareContent = shareContent;
        this.activity = activity;
        this.platforms = platforms;
    }


    /**
     * 各个控制的初始化
     */
    private void initViews() {
        mView = findViewById(R.id.dialog_share_touch_area);
        contentArea = findViewById(R.id.dialog_share_content_area);
        platformGrid = findViewById(R.id.dialog_share_gr);
        cancelButton = findViewById(R.id.dialog_cancel_btn);
        titleView = findViewById(R.id.tv_share_tip);
        // Styling is optional. With no config, a color not starting with '#', or a size of 0, the
        // layout's own values stay. Sizes go through setTextSize(float), so they are read as sp.
        DialogConfig dialogConfig = ShareManager.getInstance().getDialogConfig();
        if (null != dialogConfig) {
            String colorForTvTitle = dialogConfig.getColorForTvTitle();
            int textSizeForTvCancel = dialogConfig.getTextSizeForTvCancel();
            int textSizeForTvTitle = dialogConfig.getTextSizeForTvTitle();
            String colorForTvCancel = dialogConfig.getColorForTvCancel();
            if (null != colorForTvTitle && colorForTvTitle.startsWith("#")) {
                titleView.setTextColor(Color.parseColor(colorForTvTitle));
            }
            if (null != colorForTvCancel && colorForTvCancel.startsWith("#")) {
                cancelButton.setTextColor(Color.parseColor(colorForTvCancel));
            }
            if (0 != textSizeForTvTitle) {
                titleView.setTextSize(textSizeForTvTitle);
            }
            if (0 != textSizeForTvCancel) {
                cancelButton.setTextSize(textSizeForTvCancel);
            }

        }
    }

    /**
     * Order matters: the share screen is launched first, then the sheet closes with code 0 so no
     * cancel is reported. Last, a ShareActionListener, if that is what was registered, learns
     * which platform was picked; a plain ShareActionCallBack gets nothing here.
     */
    private void onPlatformClicked(int platformIndex) {
        ShareActivity.startActivity(activity, shareContent, platformIndex);
        dismissDialog(0);
        ShareActionCallBack shareActionCallBack = ShareManager.getInstance().getShareActionCallBack();
        if (null != shareActionCallBack) {
            if (shareActionCallBack instanceof ShareActionListener) {
                ((ShareActionListener) shareActionCallBack).onPlatformClick(platformIndex);
            }
        }
    }

    /**
     * Shared by the backdrop and the cancel text, so both close with code -1 and report a cancel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissDialog(-1);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_lib_dialog_share);
        // initViews must run before the other two, since they use the views it looks up.
        initViews();
        initRecyclerView();
        bindClickListeners();
    }







    @NonNull
    private void initRecyclerView() {
        // More than 4 platforms use type 1, a horizontal scrolling row; 4 or fewer use type 2, a
        // grid with one column per platform so they fill a single row. For example, 3 platforms
        // give a 3-span grid and 6 give a scrolling row.
        int layoutType;
        if (platforms.size() > 4) {
            layoutType = 1;
        } else {
            layoutType = 2;
        }
        PlatformAdapter adapter = new PlatformAdapter(layoutType, platforms);
        platformGrid.setAdapter(adapter);
        if (1 == layoutType) {
            platformGrid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            platformGrid.setLayoutManager(new GridLayoutManager(getContext(), platforms.size()));
        }
        adapter.setOnItemClickListener(new PlatformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position) {
                // The platform's id (type) goes to the share screen and the listener.
                ShareDialog.this.onPlatformClicked(type);
            }
        });
    }



    /**
     * Back while visible animates out and reports a cancel instead of closing at once; the default
     * handling applies only when the dialog is not showing.
     */
    @Override
    public void onBackPressed() {
        if (isShowing()) {
            dismissDialog(-1);
        } else {
            super.onBackPressed();
        }
    }

    private void bindClickListeners() {
        mView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    // 将动画值换算为黑色背景的透明度（#AA000000）
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is the backdrop alpha as a fraction: 0.4 gives 255*0.4 = 102, hex
            // 66, so the color is #66000000. A single hex digit, such as 5 from 0.02, is padded to
            // 05 so parseColor gets a full 8-digit color.
            float fraction = (float) animation.getAnimatedValue();
            int w = (int) (255 * fraction);
            String hs = Integer.toHexString(w);
            hs = hs.length() < 2 ? "0" + hs : hs;
            String hcolor = "#" + hs + "000000";
            mView.setBackgroundColor(Color.parseColor(hcolor));
        }
    };

    // resultCode 为 -1 时，动画结束后通知取消回调
    final void dismissDialog(final int resultCode) {
        // Both animators share the set's 200 ms: the panel slides 135dp down while the backdrop
        // fades from alpha 0.4 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationY", 0, DensityUtils.dp2px(135));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator animator1 = ValueAnimator.ofFloat(0.4f, 0.0f);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(animatorUpdateListener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator1);
        animatorSet.setDuration(200)
                .addListener(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog is dismissed only after the animation ends, so the exit stays
                        // visible; the cancel callback always receives platform 0 here.
                        ShareDialog.this.dismiss();
                        ShareActionCallBack shareActionCallBack = ShareManager.getInstance().getShareActionCallBack();
                        if (-1 == resultCode && null != shareActionCallBack) {
                            shareActionCallBack.onCancel(0);
                        }
                    }
                });
        animatorSet.start();
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first show, which sets
        // contentArea and mView before they are animated.
        super.show();
        // Mirror of dismissDialog: the panel rises from 135dp below into place while the backdrop
        // darkens to alpha 0.4, also over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationY", DensityUtils.dp2px(135), 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator animator1 = ValueAnimator.ofFloat(0.0f, 0.4f);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(animatorUpdateListener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator1);
        animatorSet.setDuration(200)
                .start();
    }

    /**
     * No-op listener, so dismissDialog can override only onAnimationEnd.
     */
    class  EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
