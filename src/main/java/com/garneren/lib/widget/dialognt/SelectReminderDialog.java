package com.garneren.lib.widget.dialognt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pingan.smt.R;

/**
 * 二选一提醒框：一段提示，下面“取消”和“确认”。点任一按钮先关掉对话框再回调。
 */
public class SelectReminderDialog extends Dialog {

    public interface OnSelectedListener {
        void onSelected();

        void onCancel();
    }

    private final TextView mTvContext;
    private final TextView mTvCancel;
    private final TextView mTvConfirm;
    private OnSelectedListener onSelectedListener;

    public SelectReminderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_select_reminder);
        mTvContext = findViewById(R.id.widget_dialog_desc);
        mTvCancel = findViewById(R.id.widget_dialog_close);
        mTvConfirm = findViewById(R.id.widget_dialog_confirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectedListener != null) {
                    onSelectedListener.onCancel();
                }
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected();
                }
            }
        });
    }

    public void setmTvContext(CharSequence text) {
        mTvContext.setText(text);
    }

    public void setCancelText(CharSequence text) {
        mTvCancel.setText(text);
    }

    public void setCancelTextColor(@ColorRes int colorRes) {
        mTvCancel.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setConfirmText(CharSequence text) {
        mTvConfirm.setText(text);
    }

    public void setConfirmTextColor(@ColorRes int colorRes) {
        mTvConfirm.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }
}
