package com.garneren.lib.widget.dialog.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.pingan.smt.R;

/**
 * 提示对话框：可选标题、一张图、一段说明和一个确认按钮；closable 为 false 时没有关闭按钮，
 * 也不能用返回键或点外面关掉。
 */
public class PermissionDialogFragment extends DialogFragment {
    private boolean titleVisible = true;
    private boolean closable = true;
    private CharSequence desc;
    private int imageRes;
    private CharSequence confirmText;
    private OnConfirmListener<PermissionDialogFragment> onConfirmListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.widget_dialog_permission, container, false);
        root.findViewById(R.id.widget_dialog_title).setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        View close = root.findViewById(R.id.widget_dialog_close);
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView image = root.findViewById(R.id.widget_dialog_image);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) root.findViewById(R.id.widget_dialog_desc)).setText(desc);
        TextView confirm = root.findViewById(R.id.widget_dialog_confirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(PermissionDialogFragment.this);
                }
            }
        });
        return root;
    }

    public static class Builder {
        private final PermissionDialogFragment fragment = new PermissionDialogFragment();

        public Builder setTitleVisible(boolean visible) {
            fragment.titleVisible = visible;
            return this;
        }

        public Builder setClosable(boolean closable) {
            fragment.closable = closable;
            return this;
        }

        public Builder setDesc(CharSequence desc) {
            fragment.desc = desc;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            fragment.imageRes = imageRes;
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            fragment.confirmText = text;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener<PermissionDialogFragment> listener) {
            fragment.onConfirmListener = listener;
            return this;
        }

        public PermissionDialogFragment build() {
            fragment.setStyle(STYLE_NO_TITLE, 0);
            fragment.setCancelable(fragment.closable);
            return fragment;
        }
    }
}
