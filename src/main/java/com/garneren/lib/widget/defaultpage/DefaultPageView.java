package com.garneren.lib.widget.defaultpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.ICallBack;
import com.pingan.smt.R;

/**
 * 缺省页：图、说明和两个按钮。setDefaultLayout 按种类给出默认说明和按钮：
 * 无数据不带按钮；无网络带“设置网络”（主）和“重新加载”（次）；服务异常只带“重新加载”。
 * 之后的 setImg/setDesc/按钮设置会覆盖默认值。
 */
public class DefaultPageView extends LinearLayout {
    private ImageView img;
    private TextView desc;
    private TextView primaryButton;
    private TextView secondaryButton;
    private ICallBack primaryCallBack;
    private ICallBack secondaryCallBack;

    public DefaultPageView(Context context) {
        this(context, null);
    }

    public DefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_default_page, this);
        img = findViewById(R.id.widget_default_img);
        desc = findViewById(R.id.widget_default_desc);
        primaryButton = findViewById(R.id.widget_default_primary);
        secondaryButton = findViewById(R.id.widget_default_secondary);
        primaryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primaryCallBack != null) {
                    primaryCallBack.callBack();
                }
            }
        });
        secondaryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryCallBack != null) {
                    secondaryCallBack.callBack();
                }
            }
        });
        setDefaultLayout(DefaultLayoutType.NO_DATA);
    }

    public void setDefaultLayout(DefaultLayoutType type) {
        switch (type) {
            case NO_NETWORK:
                desc.setText(R.string.widget_default_no_network);
                primaryButton.setText(R.string.widget_default_setting);
                secondaryButton.setText(R.string.widget_default_reload);
                setPrimaryButtonVisibility(true);
                secondaryButton.setVisibility(VISIBLE);
                break;
            case SERVER_ERROR:
                desc.setText(R.string.widget_default_server_error);
                secondaryButton.setText(R.string.widget_default_reload);
                setPrimaryButtonVisibility(false);
                secondaryButton.setVisibility(VISIBLE);
                break;
            default:
                desc.setText(R.string.widget_default_no_data);
                setPrimaryButtonVisibility(false);
                secondaryButton.setVisibility(GONE);
                break;
        }
    }

    public void setImg(int resId) {
        img.setImageResource(resId);
    }

    public void setDesc(CharSequence text) {
        desc.setText(text);
    }

    public void setPrimaryButtonVisibility(boolean visible) {
        primaryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSecondaryButtonText(CharSequence text) {
        secondaryButton.setText(text);
    }

    public void setSecondaryButtonBackground(Drawable background) {
        secondaryButton.setBackground(background);
    }

    public void setPrimaryOnClickListener(ICallBack callBack) {
        primaryCallBack = callBack;
    }

    public void setSecondaryOnClickListener(ICallBack callBack) {
        secondaryCallBack = callBack;
    }
}
