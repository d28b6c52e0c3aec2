/*
 * Callback reporting a scale factor and the focus point it applies around.
 */
package com.garneren.lib.widget.photoview;

public interface OnScaleChangedListener {


    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
