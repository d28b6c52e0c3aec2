/*
 * Abstract BaseListener callback that delivers the indexes chosen in a multi-choice DialogFragment
 * as a List of Integer.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;

import java.util.List;

public abstract class OnMultiChoiceListener<T extends DialogFragment> extends BaseListener {
    public abstract void onMultiChoice(T dialog, List<Integer> chooseIndexes);
}
