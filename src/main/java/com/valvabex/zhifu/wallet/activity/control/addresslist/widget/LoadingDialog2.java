/*
 * A progress dialog with a full-screen transparent layout whose circle spins while the dialog is
 * attached to a window. show() defers the real display by showDelayMillis through a handler
 * message, and dismiss() removes any pending message, so dismissing within the delay means the
 * dialog never appears. isShowing reports true from the first show() call until dismiss.
 */
package com.valvabex.zhifu.wallet.activity.control.addresslist.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.valvabex.spileboard.R;

import java.lang.ref.WeakReference;

public class LoadingDialog2 extends ProgressDialog{

	private ObjectAnimator rotationAnimator;

	/**
	 * Zero would show at once. Nothing in this class changes it, so display is always delayed 600
	 * ms.
	 */
	private long showDelayMillis = 600L;
	private Handler delayHandler = new DelayHandler(this);
	private Context context;
	private boolean pendingShow = false;

	public LoadingDialog2(Context context) {
		super(context, R.style.addresslistTransparentBackGroundDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView(){

		setContentView(R.layout.addresslist_eprogress_layout_frames);
		// One full turn per second. A repeat count of -1 (ValueAnimator.INFINITE) repeats forever,
		// and a null interpolator makes the rotation linear.
		rotationAnimator = ObjectAnimator.ofFloat(findViewById(R.id.loading_circle), "rotation", new float[]{0.0F, 360.0F});
		rotationAnimator.setDuration(1000L).setRepeatCount(-1);
		rotationAnimator.setInterpolator(null);
		if(getWindow() != null){
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// -1 is MATCH_PARENT, so the window fills the screen.
			params.height = -1;
			params.width =-1;
			getWindow().setAttributes(params);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(rotationAnimator != null){
			rotationAnimator.start();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(rotationAnimator != null){
			rotationAnimator.cancel();
		}
	}

	@Override
	public void setMessage(CharSequence message) {
		// A null message is ignored, so the previous message stays.
		if(message != null){
			super.setMessage(message);
		}
	}

	@Override
	public void show() {

		if(showDelayMillis == 0){
			super.show();
		}else{
			pendingShow = true;
			delayHandler.sendEmptyMessageDelayed(0, showDelayMillis);
		}

	}

	/**
	 * Shows only when the context is an Activity that is not finishing, so a non-Activity context
	 * never shows the dialog. pendingShow is left true here either way, and any exception from
	 * show is swallowed.
	 */
	private void showDelayed(){

		// Only show dialog if the activity was not
		// finished yet. This is to avoid a
		// android.view.WindowManager$BadTokenException
		// when calling show() on dialogs for activities
		// that were destroyed in the meantime.
		try {
			if (context != null
					&& context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					super.show();
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean isShowing() {
		return pendingShow || super.isShowing();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		pendingShow = false;
		// Removes a queued delayed show, so a dismiss inside the 600 ms window stops the dialog
		// from appearing.
		delayHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Keeps only a weak reference, so a queued message does not keep the dialog alive. If the
	 * dialog has been collected, the message does nothing.
	 */
	private static class DelayHandler extends Handler {

		WeakReference<LoadingDialog2> dialogRef;

		DelayHandler(LoadingDialog2 dialog) {
			dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			if (dialogRef.get() != null) {
				dialogRef.get().showDelayed();
			}
		}

	}
}
