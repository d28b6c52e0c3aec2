/*
 * Callback for photo taps, passing the ImageView and the tap's x and y.
 */
package com.garneren.lib.widget.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {


    void onPhotoTap(ImageView view, float x, float y);
}
