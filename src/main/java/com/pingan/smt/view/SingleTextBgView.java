package com.pingan.smt.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

/**
 * One line of text on a plain background.
 */
public class SingleTextBgView extends BaseCardView {
    private TextView title;

    public SingleTextBgView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shell_view_single_text_bg, this);
        title = (TextView) findViewById(R.id.shell_single_text_bg_title);
    }

    public TextView getTitle() {
        return title;
    }
}
