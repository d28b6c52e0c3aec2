/*
 * Shows a centered confirmation dialog whose title, message, button texts and callback names come
 * from a JsDialogConfig, and reports back presses, cancels and dismissals to an
 * ActionDialogCallback. The constructor builds the layout and window once. bind then stores the
 * config and callback, wires the listeners, fills the views and shows the dialog if the owner
 * activity is still alive. When the owner is a LightCordovaActivity, bind suspends it right after
 * showing, either the whole activity or one view by callbackName. The dismiss listener resumes it
 * by the same rule, so the two branches must stay in step.
 */
package com.valvabex.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvabex.common.config.JsDialogConfig;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.spileboard.R;

public class ActionDialog extends Dialog {
    private TextView titleView, contentView;
    private TextView positiveButton, negativeButton;
    private View divider;
    /**
     * Config from the last bind call. It stays null until bind runs, and onKeyDown skips the
     * back-press callback while it is null or not enabled.
     */
    private JsDialogConfig request;
    private ActionDialogCallback callback;
    /**
     * Hooks through which the owner decides what each button does and how back, cancel and dismiss
     * are reported; bind asks it for both button listeners.
     */
    public interface ActionDialogCallback {
        void onBackPressed2(String sender, Activity activity);
        void onCancelled(JsDialogConfig response, Activity activity);
        void onDismissed(JsDialogConfig response);
        View.OnClickListener createPositiveListener(String extra, Activity activity);
        View.OnClickListener createNegativeListener(String extra, Activity activity);
    }

    public ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Hides the title until bind decides, blocks cancel by outside touch, and sizes the window to
     * 80% of screen width with a 0.7 dim behind it and a transparent window background.
     */
    private void initViews() {
        setContentView(R.layout.paf_dialog);
        titleView = (TextView) findViewById(R.id.paf_text_title);
        titleView.setVisibility(View.GONE);
        contentView = (TextView) findViewById(R.id.paf_text_content);
        positiveButton = (TextView) findViewById(R.id.paf_btn_positive);
        negativeButton = (TextView) findViewById(R.id.paf_btn_negative);
        divider = findViewById(R.id.paf_btn_divider);
        setCanceledOnTouchOutside(false);
        //---------------------
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        layoutParams = window.getAttributes();
        // For a 1080-pixel-wide screen this is (int)(1080 * 0.8) = 864 pixels; the height follows
        // the content.
        layoutParams.width = (int) (metrics.widthPixels * 0.8f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so it is only cleared there.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Super runs first so the default key handling still happens, and its result is returned
        // unchanged; the callback is only an extra notification.
        boolean returnValue = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && request != null && request.enabled) {
            // Takes the positive callback name if it has text, else the negative one: with
            // positiveCallback null and negativeCallback "onNo", onBackPressed2 receives "onNo".
            String callback = request.positiveCallback;
            if (TextUtils.isEmpty(callback)) {
                callback = request.negativeCallback;
            }
            if (this.callback != null) {
                this.callback.onBackPressed2(callback, getOwnerActivity());
            }
        }
        return returnValue;
    }

    /**
     * Must run when the dialog is meant to appear, since it calls show itself. The callback must
     * be non-null, because the cancel and dismiss listeners and the button setup call it directly.
     * Calling bind again replaces the stored config, the callback and both listeners.
     */
    public void bind(final JsDialogConfig config, final ActionDialogCallback callback, final Activity activity) {
        this.callback = callback;
        this.request = config;
        setOwnerActivity(activity);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancelled(config, activity);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismissed(config);
                // Reverses the suspend at the end of bind: with showNegative, markResumed pairs
                // with markSuspended; otherwise the view named by callbackName is resumed.
                if (activity instanceof LightCordovaActivity) {
                    if (config.showNegative) {
                        ((LightCordovaActivity) activity).markResumed();
                    } else if (!TextUtils.isEmpty(config.callbackName)) {
                        ((LightCordovaActivity) activity).resumeViewByUrl(config.callbackName);
                    }
                }
            }
        });
        // set view content
        titleView.setVisibility(TextUtils.isEmpty(config.title) ? View.GONE : View.VISIBLE);
        titleView.setText(config.title);
        contentView.setText(config.content);

        // view and listener
        if (TextUtils.isEmpty(config.extra) || TextUtils.isEmpty(config.positiveText)) {
            divider.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(config.extra)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(config.extra);
            findViewById(R.id.paf_btn_negative).setOnClickListener(callback.createNegativeListener(config.positiveCallback, activity));
        }
        if (TextUtils.isEmpty(config.positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(config.positiveText);
            findViewById(R.id.paf_btn_positive).setOnClickListener(callback.createPositiveListener(config.negativeCallback, activity));
        }

        // A window cannot be added for a finishing or destroyed activity, so show is skipped then;
        // the suspend step below still runs either way.
        if (isActivityAlive(activity)) {
            show();
        }
        if (activity instanceof LightCordovaActivity) {
            if (config.showNegative) {
                ((LightCordovaActivity) activity).markSuspended();
            } else if (!TextUtils.isEmpty(config.callbackName)) {
                ((LightCordovaActivity) activity).suspendViewByUrl(config.callbackName);
            }
        }
    }

    /**
     * Activity.isDestroyed exists from API 17, so on 16 and below only null and isFinishing are
     * checked.
     */
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT <= 16 || !activity.isDestroyed());
    }
}
