/*
 * Dismiss callback taking an untyped Object, unlike the typed dialog variants.
 */
package com.garneren.lib.widget.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object object);

}
