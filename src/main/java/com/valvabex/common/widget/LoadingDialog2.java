/*
 * Wraps a lazily built, undimmed dialog showing a spinning ring, an optional message and an
 * optional close button over one activity. showLoading and dismissLoading both post their work to
 * the activity's UI thread, so callers may be on any thread. A show builds the dialog on first
 * use. A dismiss cancels the spin, dismisses the dialog and drops it, so the next show rebuilds
 * it. The dismiss listener is kept in a field and applied both to the current dialog and to each
 * new one.
 */
package com.valvabex.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvabex.spileboard.R;

public class LoadingDialog2 {

    /**
     * Null before the first show and after each dismissLoading; isShowing and the close button
     * both guard on that.
     */
    private Dialog dialog;
    private RotateAnimation spinAnimation;
    private View.OnClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;
    private TextView messageView;
    private View closeButton;
    private Activity activity;

    public LoadingDialog2(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing when the activity is null, finishing or destroyed. Otherwise the work is posted
     * through runOnUiThread, which runs it at once when already on the UI thread. cancelable
     * drives both back-key cancel and outside-touch cancel.
     */
    public void showLoading(final CharSequence message, final Boolean showClose, final boolean cancelable) {
        if (isActivityAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(message, showClose, cancelable);
                }
            });
        }
    }

    /**
     * Stored so that createDialog can reapply it, and applied now if a dialog exists. This matters
     * because dismissLoading discards the dialog.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Uses the Holo dialog theme without an action bar, no dim and a transparent window
     * background. Outside touch is turned off here, but showDialog resets it from cancelable on
     * every show.
     */
    private void createDialog() {
        dialog = new Dialog(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.paf_loading);
        ImageView view = (ImageView) dialog.findViewById(R.id.iv_circle);

        // Turns the ring once per second around its own center, linearly and without end. It
        // starts in showDialog after show and is cancelled in dismissLoading.
        spinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(spinAnimation);
        messageView = (TextView) dialog.findViewById(R.id.papay_loadingText);
        closeButton = dialog.findViewById(R.id.paf_btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then tells clickListener, passing the close button as the
                // clicked view.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onClick(closeButton);
                }
            }
        });
        // apply a listener that was set before the dialog existed
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

    }

    // show dialog with animation of spinning circle
    private void showDialog(CharSequence message, Boolean showClose, boolean cancelable) {
        if (dialog == null) {
            createDialog();
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // When already visible, only the message and the cancel flags change. Background, close
        // button and sizing are decided once per showing.
        if (!dialog.isShowing()) {
            View loadingView = dialog.findViewById(R.id.papay_loading);
            if (showClose) {
                loadingView.setBackgroundResource(R.drawable.paf_bg_dialog);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(message)) {
                    // if no message
                    messageView.setVisibility(View.GONE);
                    // With no message and no close button, the box is measured unconstrained and
                    // its height is set to its measured width, making it square: a measured width
                    // of 240 px gives a height of 240 px.
                    loadingView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    loadingView.getLayoutParams().height = loadingView.getMeasuredWidth();
                }
                loadingView.setBackgroundResource(R.drawable.paf_bg_dialog_without_close);
                closeButton.setVisibility(View.GONE);
            }
            dialog.show();
            if (spinAnimation != null) {
                spinAnimation.start();
            }
        }
    }

    /**
     * 关闭Loading对话框
     */
    public void dismissLoading() {
        // Unlike showLoading, this posts without checking the activity. It does nothing unless a
        // dialog is showing, and an exception while dismissing is printed rather than thrown.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (isShowing()) {
                        if (spinAnimation != null) {
                            spinAnimation.cancel();
                        }
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        activity.runOnUiThread(runnable);
    }

    /**
     * Same rule as in ActionDialog: isDestroyed is consulted only above API 16.
     */
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT <= 16 || !activity.isDestroyed());
    }
}
