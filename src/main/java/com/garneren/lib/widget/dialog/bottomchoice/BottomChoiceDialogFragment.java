package com.garneren.lib.widget.dialog.bottomchoice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnSingleChoiceListener;
import com.pingan.smt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选列表：标题、若干选项、取消按钮。点选项回调 onSingleChoice(dialog, 位置)，由调用方关闭；
 * 点取消回调 onClose(dialog)，未设时直接关闭。
 */
public class BottomChoiceDialogFragment extends DialogFragment {
    private CharSequence title;
    private CharSequence closeText;
    private final List<CharSequence> items = new ArrayList<>();
    private OnSingleChoiceListener<BottomChoiceDialogFragment> onSingleChoiceListener;
    private OnCloseListener<BottomChoiceDialogFragment> onCloseListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.widget_dialog_bottom_choice, container, false);
        TextView titleView = root.findViewById(R.id.widget_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout list = root.findViewById(R.id.widget_dialog_items);
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.widget_dialog_bottom_choice_item, list, false);
            item.setText(items.get(i));
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSingleChoiceListener != null) {
                        onSingleChoiceListener.onSingleChoice(BottomChoiceDialogFragment.this, position);
                    }
                }
            });
            list.addView(item);
        }
        TextView close = root.findViewById(R.id.widget_dialog_close);
        if (closeText != null) {
            close.setText(closeText);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose(BottomChoiceDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });
        return root;
    }

    public static class Builder {
        private final BottomChoiceDialogFragment fragment = new BottomChoiceDialogFragment();

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setItems(List<? extends CharSequence> items) {
            fragment.items.clear();
            fragment.items.addAll(items);
            return this;
        }

        public Builder setCloseText(CharSequence closeText) {
            fragment.closeText = closeText;
            return this;
        }

        public Builder setOnSingleChoiceListener(OnSingleChoiceListener<BottomChoiceDialogFragment> listener) {
            fragment.onSingleChoiceListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener<BottomChoiceDialogFragment> listener) {
            fragment.onCloseListener = listener;
            return this;
        }

        public BottomChoiceDialogFragment build() {
            return fragment;
        }
    }
}
