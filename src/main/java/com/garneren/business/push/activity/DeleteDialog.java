package com.garneren.business.push.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneren.business.push.R;

/**
 * Two-button confirm dialog; both buttons close it after running their optional listener, and a
 * touch outside never closes it.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private Button btnDialogCancel;
    private Button btnDialogConfirm;
    private View.OnClickListener leftClick;
    private View.OnClickListener rightClick;
    private String leftText;
    private String rightText;
    private String message;

    private void assignViews() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnDialogCancel = (Button) findViewById(R.id.btn_dialog_cancel);
        btnDialogConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btnDialogCancel.setOnClickListener(this);
        btnDialogConfirm.setOnClickListener(this);
    }

    /**
     * Created only through Builder. setContentView must come before assignViews, otherwise
     * findViewById returns null.
     */
    private DeleteDialog(@NonNull Context context, DeleteDialog.Builder builder) {
        super(context);
        setContentView(R.layout.message_delete_dialog);
        assignViews();
        tvContent.setText(builder.message);
        btnDialogCancel.setText(builder.leftText);
        btnDialogConfirm.setText(builder.rightText);
        leftClick = builder.leftClick;
        rightClick = builder.rightClick;
        setCanceledOnTouchOutside(false);
        // Back-key cancelling follows the builder's flag, which is false unless cancel(true) was
        // called.
        setCancelable(builder.cancel);
    }


    @Override
    public void onClick(View view) {
        if (view == btnDialogCancel) {
            if (leftClick != null) {
                leftClick.onClick(view);
            }
        } else if (view == btnDialogConfirm) {
            if (rightClick != null) {
                rightClick.onClick(view);
            }
        }
        // Reached for both buttons, so the dialog closes even when no listener is set.
        dismiss();
    }

    /**
     * 建造者模式
     *
     */
    public static class Builder {

        private Context context;
        private String leftText;
        private boolean cancel;
        private String rightText;
        private String message;
        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder leftText(String text) {
            this.leftText = text;
            return this;
        }

        public Builder rightText(String text) {
            this.rightText = text;
            return this;
        }

        public Builder leftClick(View.OnClickListener click) {
            this.leftClick = click;
            return this;
        }

        public Builder rightClick(View.OnClickListener click) {

            this.rightClick = click;
            return this;
        }

        public DeleteDialog build() {
            return new DeleteDialog(context, this);
        }
    }
}
