/*
 * Callback contract for drawing a RecyclerView item view during a touch action; onDraw and
 * onDrawOver receive the current dX/dY offsets and action state, onSelected and clearView take the
 * view alone.
 */
package com.garneren.business.moreservice.touchhelper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemTouchUIUtil {

    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onSelected(View view);

    void clearView(View view);
}
