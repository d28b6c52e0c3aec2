package com.garneren.lib.base.util;

import android.content.Context;

import com.garneren.lib.base.AppProxy;

public class DensityUtils {

    /** dp to pixels on the app's display. */
    public static int dp2px(float dp) {
        return (int) (dp * AppProxy.getInstance().getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
