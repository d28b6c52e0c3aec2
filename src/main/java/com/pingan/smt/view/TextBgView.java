/*
 * Card view that inflates the background-and-text tile layout into itself. It keeps the text view
 * and the background image view in package-private fields, which TextBgModel sets directly when
 * binding.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class TextBgView extends BaseCardView {
    TextView contents;
    Context mContext;
    ImageView bg;

    public TextBgView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.pasc_item_life_culture,this);
        contents = (TextView) findViewById(R.id.tv_content);
        bg=(ImageView)findViewById(R.id.bg);
    }
}
