package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;

/**
 * 图标在上、标题在下的卡片；两者都直接放在本 FrameLayout 里，标题的边距和对齐可由单元格调整。
 */
public class ImgTextView extends BaseCardView {
    private ImageView icon;
    private TextView title;

    public ImgTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_tangram_img_text, this);
        icon = findViewById(R.id.widget_img_text_icon);
        title = findViewById(R.id.widget_img_text_title);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }
}
