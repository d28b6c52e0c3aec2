package com.iflytek.bio_feature;

import android.content.Context;

/**
 * Looks a resource up by its type and name in the app's package (so the library needs no R).
 */
public class MResource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
