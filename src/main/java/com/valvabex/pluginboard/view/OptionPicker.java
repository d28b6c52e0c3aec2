package com.valvabex.pluginboard.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled single-choice list (pb_openSelectView). Picking an item closes it and reports the
 * item's index; closing it otherwise reports nothing.
 */
public class OptionPicker {

    public interface OnSelectListener {
        void onSelected(int index);
    }

    private final Activity activity;
    private final List<String> items = new ArrayList<>();
    private int selection;
    private String title;
    private OnSelectListener listener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    /** This picker has one column; the items given are its rows. */
    public void setItems(int column, List<String> rows) {
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        int checked = selection >= 0 && selection < items.size() ? selection : -1;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSelected(which);
                        }
                    }
                })
                .show();
    }
}
