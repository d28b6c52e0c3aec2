package com.garneren.lib.base.util;

import android.widget.Toast;

import com.garneren.lib.base.AppProxy;

/**
 * Toasts on the application context.
 */
public class ToastUtils {

    public static void toastMsg(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastMsg(int resId) {
        show(AppProxy.getInstance().getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLongMsg(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(AppProxy.getInstance().getContext(), msg, duration).show();
    }
}
