/*
 * GridView that by default measures itself tall enough to show every row, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.garneren.business.moreservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SmtGridView extends GridView {

    private boolean needScrollBar = false;

    public SmtGridView(Context context) {
        super(context);
    }

    public SmtGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmtGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needScrollBar) {
            // 展开全部内容，不在内部滚动
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
