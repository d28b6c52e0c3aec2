package com.garneren.business.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garneren.business.mine.R;

/**
 * A short notice: an icon over one line of text.
 */
public class IconLoadingDialog extends Dialog {

    private final TextView content;

    public IconLoadingDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.mine_dialog_icon_loading);
        content = (TextView) findViewById(R.id.mine_icon_loading_text);
        setCancelable(cancelable);
    }

    public void setContent(int textId) {
        content.setText(textId);
    }
}
