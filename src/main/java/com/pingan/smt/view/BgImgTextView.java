package com.pingan.smt.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

/**
 * A title over a background picture.
 */
public class BgImgTextView extends BaseCardView {
    private TextView title;
    private ImageView icon;

    public BgImgTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shell_view_bg_img_text, this);
        title = (TextView) findViewById(R.id.shell_bg_img_text_title);
        icon = (ImageView) findViewById(R.id.shell_bg_img_text_icon);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getIcon() {
        return icon;
    }
}
