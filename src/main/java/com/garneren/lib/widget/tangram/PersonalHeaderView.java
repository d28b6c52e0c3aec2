package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;

/**
 * 个人中心头部：头像、姓名，下面一行实名状态（TwoIconTextView）。
 */
public class PersonalHeaderView extends BaseCardView {
    ImageView avatar;
    TextView name;
    TwoIconTextView authView;

    public PersonalHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_tangram_personal_header, this);
        avatar = findViewById(R.id.widget_personal_avatar);
        name = findViewById(R.id.widget_personal_name);
        authView = new TwoIconTextView(context);
        ((ViewGroup) findViewById(R.id.widget_personal_auth)).addView(authView);
    }
}
