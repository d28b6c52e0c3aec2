/*
 * A TextView that always reports itself as focused, so a marquee set on it keeps scrolling even
 * when another view holds the real focus or nothing does.
 */
package com.garneren.business.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context) {
        super(context);
    }

    /**
     * 必须重写并返回true，否则无法滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
