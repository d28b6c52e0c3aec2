/*
 * Groups callback interfaces for dialog events. Each one is generic over a DialogFragment
 * subclass, so the callback receives the concrete dialog type without a cast.
 */
package com.garneren.lib.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import java.io.Serializable;
import java.util.List;

public interface DialogFragmentInterface {
    interface OnCancelListener<T extends DialogFragment> {
        void onCancel(T dialog);
    }

    interface OnDismissListener<T extends DialogFragment> {
        void onDismiss(T dialog);
    }

    /**
     * Unlike the other callbacks here, this one extends Serializable, so an implementation can be
     * written into serialized state; anything it holds must then be serializable too.
     */
    interface OnShowListener<T extends DialogFragment> extends Serializable {
        void onShow(T dialog);
    }

    interface OnClickListener<T extends DialogFragment> {
        void onClick(T dialog, int which);
    }

    interface OnKeyListener<T extends DialogFragment> {
        boolean onKey(T dialog, int keyCode, KeyEvent event);
    }

    interface OnMultiChoiceClickListener<T extends  DialogFragment> {
        void onClick(T dialog,List<Integer> items);
    }

    interface OnSingleChoiceClickListener<T extends DialogFragment> {
        void onClick(T dialog, int chooseIndex);
    }
}
