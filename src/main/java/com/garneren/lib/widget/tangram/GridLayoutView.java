package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 宫格卡片：按行排列的 ImgTextView，由 GridLayoutCell 按 items 填入。
 */
public class GridLayoutView extends BaseCardView {
    LinearLayout rows;

    public GridLayoutView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
