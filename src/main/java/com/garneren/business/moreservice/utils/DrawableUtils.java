package com.garneren.business.moreservice.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Service icons may name a drawable of the app ("local://name" or a bare name) instead of a URL.
 */
public class DrawableUtils {

    /** The drawable's id, or null when the icon is a URL or names no drawable. */
    public static Integer getDrawableFromUrl(Context context, String icon) {
        if (TextUtils.isEmpty(icon) || icon.startsWith("http://") || icon.startsWith("https://")) {
            return null;
        }
        String name = icon.startsWith("local://") ? icon.substring("local://".length()) : icon;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : id;
    }
}
