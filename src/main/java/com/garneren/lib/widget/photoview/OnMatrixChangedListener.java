/*
 * Callback handed a RectF when the photo's matrix changes.
 */
package com.garneren.lib.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
