/*
 * Abstract BaseListener counterpart of DialogFragmentInterface.OnDismissListener; it receives the
 * typed dialog on dismissal.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnDismissListener<T extends DialogFragment> extends BaseListener{
    public abstract void onDismiss(T dialog);
}
