/*
 * Builds centered alert-style dialogs over the same layout as ActionDialog, configured through the
 * nested Builder instead of a config object. The protected constructor inflates the layout and
 * sizes the window. Builder collects texts, listeners and the cancelable flag, and create copies
 * them onto a fresh dialog's views. Each button click dismisses the dialog before calling its
 * listener with the matching DialogInterface button code.
 */
package com.valvabex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvabex.spileboard.R;

public class MessageDialog extends Dialog {

    private TextView titleView, contentView;
    private TextView positiveButton, negativeButton;
    private View divider;

    /**
     * Applies the paf_dialog style and sizes the window to 80% of screen width, centered with a
     * 0.7 dim: a 720 px wide screen gives (int)(720 * 0.8) = 576 px. Title visibility is settled
     * only later, in create.
     */
    protected MessageDialog(Context context) {
        super(context, R.style.paf_dialog);
        setContentView(R.layout.paf_dialog);
        titleView = (TextView) findViewById(R.id.paf_text_title);
        contentView = (TextView) findViewById(R.id.paf_text_content);
        positiveButton = (TextView) findViewById(R.id.paf_btn_positive);
        negativeButton = (TextView) findViewById(R.id.paf_btn_negative);
        divider = findViewById(R.id.paf_btn_divider);
        //---------------------
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (metrics.widthPixels * 0.8f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // The translucent-status flag is defined only from API 19.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Collects dialog settings without touching any dialog. Each create call builds a new
     * MessageDialog from the values held at that moment.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence message;
        private CharSequence neutralText;
        private OnClickListener neutralListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;

        private Context context;
        /**
         * Defaults to true, so built dialogs can be cancelled unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The neutral button shares the positive button's view; create decides which text wins.
         */
        public Builder setNeutralButton(CharSequence neutralText, OnClickListener listener) {
            this.neutralText = neutralText;
            this.neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Applies the title and message, then the negative, positive and neutral buttons in that
         * order, then the cancel flag and listeners. Cancel and dismiss listeners are set only
         * when non-null.
         */
        public Dialog create() {
            final MessageDialog dialog = new MessageDialog(context);
            // An empty title hides the title view entirely rather than leaving a blank line.
            if (TextUtils.isEmpty(title)) {
                dialog.titleView.setVisibility(View.GONE);
            } else {
                dialog.titleView.setVisibility(View.VISIBLE);
                dialog.titleView.setText(title);
            }
            dialog.contentView.setText(message);
            // The divider follows the negative button: both are hidden together or shown together.
            if (TextUtils.isEmpty(negativeText)) {
                dialog.negativeButton.setVisibility(View.GONE);
                dialog.divider.setVisibility(View.GONE);
            } else {
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.divider.setVisibility(View.VISIBLE);
                // A null negativeListener makes this button close-only.
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.positiveButton.setText(positiveText);
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            // The neutral button reuses positiveButton, so when both texts are set the neutral
            // text and listener replace the positive ones. Positive "OK" plus neutral "Later"
            // shows one button reading "Later" that reports BUTTON_NEUTRAL.
            if (!TextUtils.isEmpty(neutralText)) {
                dialog.positiveButton.setText(neutralText);
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                });
            }
            // The dismiss listener also fires after every button click, since each click calls
            // dismiss; the cancel listener fires only on a cancel.
            dialog.setCancelable(cancelable);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }
    }
}
