/*
 * Abstract BaseListener callback that reports which category position was selected in a typed
 * DialogFragment.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnCategoryItemSelectListener<T extends DialogFragment> extends BaseListener {
    public abstract void onCategoryItemSelect(T dialog, int position);
}
