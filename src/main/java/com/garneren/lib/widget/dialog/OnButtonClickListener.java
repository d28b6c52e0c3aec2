/*
 * Deprecated abstract BaseListener callback that hands the typed DialogFragment over when a button
 * is clicked.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

@Deprecated
public abstract class OnButtonClickListener<T extends DialogFragment> extends BaseListener{
    public abstract void onButtonClick(T dialog);
}
