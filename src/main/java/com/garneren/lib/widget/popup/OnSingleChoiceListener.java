/*
 * Single-choice callback typed on a PopupWindow subclass, passing the chosen index.
 */
package com.garneren.lib.widget.popup;

import android.widget.PopupWindow;

public interface OnSingleChoiceListener<T extends PopupWindow> {

    void onSingleChoice(T dialog, int chooseIndex);
}
