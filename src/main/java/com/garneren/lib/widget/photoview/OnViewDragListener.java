/*
 * Callback receiving the horizontal and vertical drag distances dx and dy.
 */
package com.garneren.lib.widget.photoview;

public interface OnViewDragListener {


    void onDrag(float dx, float dy);
}
