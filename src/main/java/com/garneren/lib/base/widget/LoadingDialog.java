package com.garneren.lib.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner on a dark rounded panel, with an optional line of text under it.
 */
public class LoadingDialog extends Dialog {

    private final TextView contentView;
    private boolean hasContent = true;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundColor(0xCC000000);
        panel.addView(new ProgressBar(context));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setPadding(0, padding / 2, 0, 0);
        panel.addView(contentView);
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        updateContent();
    }

    /** Whether the text line under the spinner is shown. */
    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        updateContent();
    }

    public void setContent(String content) {
        contentView.setText(content);
        updateContent();
    }

    private void updateContent() {
        contentView.setVisibility(hasContent && contentView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
