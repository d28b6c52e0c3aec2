/*
 * A dialog with one icon that spins while shown; closing the dialog also finishes the activity
 * passed in.
 */
package com.garneren.lib.share.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garneren.lib.share.R;

public class LoadingDialog2 extends AppCompatDialog {

    private Activity activity;
    private ImageView loadingIcon;

    public LoadingDialog2(Activity context) {
        super(context, R.style.ShareLibLoadingDialog);
        this.activity = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_lib_loading_layout);
        loadingIcon = findViewById(R.id.share_lib_loading_icon);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so loadingIcon is set before the animation
        // starts on it.
        super.show();
        // One full turn around the icon's center each second, at even speed, repeating without
        // end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void dismiss() {
        // Dismissing also finishes the host activity, so that activity ends together with the
        // dialog.
        super.dismiss();
        if (null != activity) {
            activity.finish();
        }

    }

    @Override
    protected void onStop() {
        // The endless rotation is stopped when the dialog stops.
        loadingIcon.clearAnimation();
        super.onStop();
    }
}
