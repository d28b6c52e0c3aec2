package com.pingan.smt.util;

import android.content.Context;
import android.view.View;

/**
 * View helpers for pages drawn under a translucent status bar.
 */
public class ViewUtils {

    /** Adds the status bar's height to the top padding of a title bar. */
    public static void setPaddingToolbar(View view, Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
