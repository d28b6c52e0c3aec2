package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 卡片视图的基类。Tangram 用 (Context) 构造视图，构造时调用 initViews 加载子视图。
 * 隐藏（GONE）的卡片不占高度，这样 BasePascCell.setVisible(false) 后刷新即可收起。
 */
public abstract class BaseCardView extends FrameLayout {

    public BaseCardView(Context context) {
        super(context);
        initViews(context);
    }

    protected abstract void initViews(Context context);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
