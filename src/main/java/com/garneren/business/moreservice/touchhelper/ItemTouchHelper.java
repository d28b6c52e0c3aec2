package com.garneren.business.moreservice.touchhelper;

/**
 * Drag-to-reorder for the service editor; the support library's helper does the work.
 */
public class ItemTouchHelper extends android.support.v7.widget.helper.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }
}
