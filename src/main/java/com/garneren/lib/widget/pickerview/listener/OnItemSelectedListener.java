/*
 * Callback reporting the index of the item that became selected.
 */
package com.garneren.lib.widget.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
