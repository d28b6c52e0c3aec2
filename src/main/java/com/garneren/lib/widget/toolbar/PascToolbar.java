package com.garneren.lib.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.ICallBack;
import com.pingan.smt.R;

/**
 * 标题栏：居中的标题，左边和右边各一排图标按钮，底部一条分隔线（默认显示）。
 */
public class PascToolbar extends FrameLayout {
    private TextView title;
    private LinearLayout leftButtons;
    private LinearLayout rightButtons;
    private View underDivider;
    private ImageButton backButton;

    public PascToolbar(Context context) {
        this(context, null);
    }

    public PascToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_toolbar, this);
        title = findViewById(R.id.widget_toolbar_title);
        leftButtons = findViewById(R.id.widget_toolbar_left);
        rightButtons = findViewById(R.id.widget_toolbar_right);
        underDivider = findViewById(R.id.widget_toolbar_divider);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * 左边加一个返回按钮（只加一次），点击时回调 callBack。
     */
    public void setBackIconClickListener(final ICallBack callBack) {
        if (backButton == null) {
            backButton = addImageButton(leftButtons, R.drawable.widget_ic_placeholder);
        }
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBack();
                }
            }
        });
    }

    /**
     * 左边加一个关闭按钮，点击行为由调用方设置。
     */
    public ImageButton addCloseImageButton() {
        return addImageButton(leftButtons, R.drawable.widget_ic_placeholder);
    }

    public ImageButton addRightImageButton(int resId) {
        return addImageButton(rightButtons, resId);
    }

    public void enableUnderDivider(boolean enable) {
        underDivider.setVisibility(enable ? VISIBLE : GONE);
    }

    private ImageButton addImageButton(LinearLayout parent, int resId) {
        ImageButton button = (ImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.widget_toolbar_button, parent, false);
        button.setImageResource(resId);
        parent.addView(button);
        return button;
    }
}
