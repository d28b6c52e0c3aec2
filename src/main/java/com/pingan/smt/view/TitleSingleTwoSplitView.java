/*
 * Card view that inflates a title layout into itself. It exposes the title TextView through the
 * package-private contents field, so code in the same package can set its text.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class TitleSingleTwoSplitView extends BaseCardView {
    TextView contents;
    Context mContext;

    public TitleSingleTwoSplitView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.pasc_title_single_two_split,this);
        contents = (TextView) findViewById(R.id.pasc_view_card_sit_title);
    }
}
