/*
 * Abstract BaseListener callback that reports the position of a selected category clicked in a
 * typed DialogFragment.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnSelectedCategoryClickListener<T extends DialogFragment> extends BaseListener {
    public abstract void onSelectedCategory(T dialog, int position);
}
