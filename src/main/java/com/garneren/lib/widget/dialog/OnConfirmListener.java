/*
 * Abstract BaseListener callback that receives the typed dialog on confirmation.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnConfirmListener<T extends DialogFragment> extends BaseListener {
    public abstract void onConfirm(T dialog);
}
