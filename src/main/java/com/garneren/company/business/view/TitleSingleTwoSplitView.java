/*
 * Inflates a fixed layout into the card and keeps a reference to one TextView from it. The view
 * has no setters of its own, but the package-visible field lets code in this package reach the
 * text.
 */
package com.garneren.company.business.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.garneren.shunyi.company.business.R;

public class TitleSingleTwoSplitView extends BaseCardView {

    Context mContext;
    TextView contents;

    public TitleSingleTwoSplitView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void initViews(Context context) {
        // The context is stored both here and in the constructor. This assignment covers any call
        // to initViews that happens before the constructor body runs.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.pasc_title_single_two_split, this);
        contents =  findViewById(R.id.pasc_view_card_sit_title);
    }
}
