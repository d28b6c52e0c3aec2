package com.garneren.business.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garneren.business.mine.R;

/**
 * A dialog of two options and a cancel button, from a layout that holds mine_option_first,
 * mine_option_second and mine_option_cancel. Each button closes it after telling the listener.
 */
public class ChooseOptionDialog extends Dialog implements View.OnClickListener {

    private OnSelectedListener listener;

    public ChooseOptionDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        findViewById(R.id.mine_option_first).setOnClickListener(this);
        findViewById(R.id.mine_option_second).setOnClickListener(this);
        findViewById(R.id.mine_option_cancel).setOnClickListener(this);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.mine_option_first) {
            listener.onFirst();
        } else if (v.getId() == R.id.mine_option_second) {
            listener.onSecond();
        } else {
            listener.onCancel();
        }
    }

    public interface OnSelectedListener {
        void onFirst();

        void onSecond();

        void onCancel();
    }
}
