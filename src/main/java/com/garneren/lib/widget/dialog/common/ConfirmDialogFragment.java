package com.garneren.lib.widget.dialog.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.pingan.smt.R;

/**
 * 确认对话框：一段说明，下面“关闭”和“确认”两个按钮。按钮只回调监听器，是否关闭由调用方决定；
 * 没有设关闭监听器时，点“关闭”直接关掉对话框。
 */
public class ConfirmDialogFragment extends DialogFragment {
    private CharSequence desc;
    private CharSequence closeText;
    private CharSequence confirmText;
    private Integer closeTextColor;
    private Integer confirmTextColor;
    private OnConfirmListener<ConfirmDialogFragment> onConfirmListener;
    private OnCloseListener<ConfirmDialogFragment> onCloseListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.widget_dialog_confirm, container, false);
        ((TextView) root.findViewById(R.id.widget_dialog_desc)).setText(desc);
        TextView close = root.findViewById(R.id.widget_dialog_close);
        TextView confirm = root.findViewById(R.id.widget_dialog_confirm);
        if (closeText != null) {
            close.setText(closeText);
        }
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        if (closeTextColor != null) {
            close.setTextColor(closeTextColor);
        }
        if (confirmTextColor != null) {
            confirm.setTextColor(confirmTextColor);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose(ConfirmDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(ConfirmDialogFragment.this);
                }
            }
        });
        return root;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public static class Builder {
        private final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        private boolean cancelable = true;

        public Builder setDesc(CharSequence desc) {
            fragment.desc = desc;
            return this;
        }

        public Builder setCloseText(CharSequence text) {
            fragment.closeText = text;
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            fragment.confirmText = text;
            return this;
        }

        public Builder setCloseTextColor(int color) {
            fragment.closeTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            fragment.confirmTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener<ConfirmDialogFragment> listener) {
            fragment.onConfirmListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener<ConfirmDialogFragment> listener) {
            fragment.onCloseListener = listener;
            return this;
        }

        public ConfirmDialogFragment build() {
            fragment.setStyle(STYLE_NO_TITLE, 0);
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }
}
