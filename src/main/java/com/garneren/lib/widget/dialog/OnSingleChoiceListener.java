/*
 * Abstract BaseListener callback that passes the single chosen index together with the typed
 * DialogFragment.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

public abstract class OnSingleChoiceListener<T extends  DialogFragment> extends BaseListener {
    public abstract void onSingleChoice(T dialog, int chooseIndex);
}
