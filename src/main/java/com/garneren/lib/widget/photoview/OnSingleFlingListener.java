/*
 * Fling callback taking the two MotionEvents and the x and y velocities, and returning a boolean.
 */
package com.garneren.lib.widget.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
