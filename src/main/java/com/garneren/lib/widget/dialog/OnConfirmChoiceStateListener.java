/*
 * Abstract BaseListener confirm callback that passes the checked state alongside the typed dialog.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnConfirmChoiceStateListener<T extends DialogFragment> extends BaseListener {
    public abstract void onConfirm(T dialog, boolean isChecked);
}
