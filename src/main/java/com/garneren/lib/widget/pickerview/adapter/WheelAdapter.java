/*
 * Indexed item source for a wheel, with a count, lookup by index and reverse lookup of an item's
 * index.
 */
package com.garneren.lib.widget.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
