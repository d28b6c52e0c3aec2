package com.garneren.lib.picture.takephoto.model;

import android.app.Activity;

/**
 * Stand-in for TakePhoto's context holder: the Activity that asks for permissions and results.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
