/*
 * Callback for taps on a View, given the view and the tap coordinates.
 */
package com.garneren.lib.widget.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
