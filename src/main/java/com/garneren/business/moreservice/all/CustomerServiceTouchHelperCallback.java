package com.garneren.business.moreservice.all;

import android.support.v7.widget.RecyclerView;

import com.garneren.business.moreservice.touchhelper.ItemTouchHelper;

/**
 * Lets the user drag the chosen services into a new order in any direction; no swipe.
 */
public class CustomerServiceTouchHelperCallback extends ItemTouchHelper.Callback {
    private final DragAdapter adapter;

    public CustomerServiceTouchHelperCallback(DragAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
