/*
 * Shows toasts only while the static enabled flag is true; PermissionUtils2 clears it before a
 * permission request.
 */
package com.valvabex.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static boolean enabled = true;

    public static void showToast(Context context, String text, int duration) {
        if(enabled) Toast.makeText(context,text,duration).show();
    }
}
