package com.garneren.lib.widget;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度，单位 px。
     */
    public static int getDisplayWidth(Context context) {
        return com.garneren.lib.base.util.DensityUtils.getScreenWidth(context);
    }
}
