package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;

/**
 * 一行：左图标、标题、右图标（通常是箭头）。
 */
public class TwoIconTextView extends BaseCardView {
    ImageView leftIcon;
    TextView title;
    ImageView rightIcon;

    public TwoIconTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_tangram_two_icon_text, this);
        leftIcon = findViewById(R.id.widget_two_icon_left);
        title = findViewById(R.id.widget_two_icon_title);
        rightIcon = findViewById(R.id.widget_two_icon_right);
    }
}
