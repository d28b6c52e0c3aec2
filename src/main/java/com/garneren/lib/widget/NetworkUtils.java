package com.garneren.lib.widget;

import android.content.Context;

public class NetworkUtils {

    /**
     * 当前有已连接的网络时返回 true。
     */
    public static boolean isNetworkAvailable(Context context) {
        return com.garneren.lib.base.util.NetworkUtils.isNetworkConnected(context.getApplicationContext());
    }
}
