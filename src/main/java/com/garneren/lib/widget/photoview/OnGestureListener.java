/*
 * Package-private contract reporting drag deltas, flings with their start point and velocity, and
 * scaling about a focus point.
 */
package com.garneren.lib.widget.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
