/*
 * Callback for taps on the ImageView that fall outside the photo.
 */
package com.garneren.lib.widget.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {


    void onOutsidePhotoTap(ImageView imageView);
}
